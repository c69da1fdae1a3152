/*
 * Loads suggestion words from a bundled asset file, one word per line. It stores them on the
 * search activity, where the filter task later reads them.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.SearchActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class KeywordLoaderRunnable implements Runnable {

	final SearchActivity activity;
	
	public KeywordLoaderRunnable(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		ArrayList<String> keywordsResults = new ArrayList<String>();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					activity.getResources().getAssets()
							.open("book_search_keywords.keywords")));
			String line;
			while ((line = br.readLine()) != null) {
				keywordsResults.add(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Because this runs in finally, the list is stored even when opening or reading
				// the asset fails. In that case it holds whatever lines were read before the
				// failure, possibly none.
				SearchActivity.setSuggestionWords(activity, keywordsResults);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
