/*
 * Reads the bundled keyword asset line by line into a list and installs it as the search view's
 * autoWords, the list that AutoWordSearchTask filters.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.controls.SearchView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class KeywordLoadTask implements Runnable{

	final SearchView searchView;
	public KeywordLoadTask(SearchView sv) {
		searchView = sv;
	}

	@Override
	public void run() {
		BufferedReader in = null;
		ArrayList<String> list = new ArrayList<String>();
		try {
			in = new BufferedReader(new InputStreamReader(searchView.getResources().getAssets().open("book_search_keywords.keywords")));
			 
			while (true) {
				final String line = in.readLine();
				if (line == null) {
					break;
				}
				list.add(line);
			}
		} catch (Exception e) {
			 
		}finally{
			try {
				// Set in finally, so a failed read still installs the lines read so far, or an
				// empty list if the asset never opened.
				searchView.autoWords = list;
				if (in != null) {
					in.close();
				}
			} catch (Exception e2) {
			}
		}
	}
	
}
