/*
 * Orders files by last-modified time, oldest first, comparing the long values instead of
 * subtracting them, so no overflow occurs.
 */
package com.evmeria.android.ilisten;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator {
	@Override
	public int compare(Object f1, Object f2) {
		return compareFiles((File) f1, (File) f2);
	}

	public int compareFiles(File obj, File obj2) {
		return obj.lastModified() > obj2.lastModified() ? 1 : (obj
				.lastModified() == obj2.lastModified() ? 0 : -1);
	}

}
