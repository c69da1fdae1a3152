/*
 * Orders files by last-modified time, oldest first, so sorting with it puts the earliest-modified
 * files at the front.
 */
package com.evmeria.android.ilisten;

import java.io.File;
import java.util.Comparator;

public class FileTimeComparator implements Comparator {

	@Override
	public int compare(Object file1, Object file2) {
		return compareByModified((File) file1, (File) file2);
	}

	public int compareByModified(File a, File b) {
		// Example: times 100 and 200 give -1, and equal times give 0.
		return a.lastModified() > b.lastModified() ? 1 : a.lastModified() == b.lastModified() ? 0 : -1;
	}
}
