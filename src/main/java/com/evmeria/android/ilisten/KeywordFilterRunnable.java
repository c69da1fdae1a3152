/*
 * Background task that keeps the loaded suggestion words containing the keyword and posts the
 * matches to the search handler as message 55. The match is a case-sensitive substring test.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.ibook.SearchActivity;

import java.util.ArrayList;

public class KeywordFilterRunnable implements Runnable {

	final SearchActivity activity;
	
	private final String keyword;
	
	public KeywordFilterRunnable(SearchActivity activity, String keyword){
		this.activity = activity;
		this.keyword = keyword;
	}
	
	@Override
	public void run() {
		ArrayList<String> list = SearchActivity.getSuggestionWords(activity);
		ArrayList<String> matches = new ArrayList<String>();
		for (String str:list) {
			// An empty keyword matches every word, because contains("") is always true.
			if (str.contains(keyword)) {
				matches.add(str);
			}
		}
		// Message.obtain takes a message from the shared pool instead of allocating a new one.
		Message msg = Message.obtain();
		msg.obj = matches;
		msg.what = 55;
		activity.handler.sendMessage(msg);
	}

}
