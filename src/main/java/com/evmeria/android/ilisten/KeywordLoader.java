/*
 * Background job that reads the bundled keyword asset line by line into a list and hands that list
 * to the search activity. The list is handed over in the finally block, so a missing or unreadable
 * asset still delivers whatever lines were read, possibly none, before the reader is closed.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.RealSearchActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class KeywordLoader implements Runnable{
    final RealSearchActivity activity;
	public KeywordLoader(RealSearchActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
	    ArrayList<String> keywords = new ArrayList<String>();
	    BufferedReader reader = null;
	    try {
            reader = new BufferedReader(new InputStreamReader(activity.getResources().getAssets().open("book_search_keywords.keywords")));
            String key = "";
            // Each line, blank ones included, becomes one keyword entry.
            while ((key = reader.readLine())!=null) {
                keywords.add(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try {
                RealSearchActivity.setWordList(activity, keywords);
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
	
	
}
