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
		ArrayList<String> list = (ArrayList<String>) SearchActivity.getSuggestionWords(activity);
		ArrayList<String> tem = new ArrayList<String>();
		for (String str:list) {
			if (str.contains(keyword)) {
				tem.add(str);
			}
		}
		Message msg = Message.obtain();
		msg.obj = tem;
		msg.what = 55;
		activity.handler.sendMessage(msg);
	}

}
