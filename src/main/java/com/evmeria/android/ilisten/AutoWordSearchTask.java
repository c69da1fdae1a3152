/*
 * Scans the search view's auto-complete words on whatever thread runs this task and sends every
 * word containing the keyword to the view's handler as one message.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.controls.SearchView;

import java.util.ArrayList;

public class AutoWordSearchTask implements Runnable{

	final SearchView searchView;
	public AutoWordSearchTask(SearchView searchView,String keyword) {
		this.searchView=searchView;
		this.keyword=keyword;
	}

	private final String keyword;
	@Override
	public void run() {
		
		ArrayList<String> list = new ArrayList<String>();
		for(String key : searchView.autoWords){
			// This is a plain substring test and it is case-sensitive, so the keyword "ab" keeps
			// both "cab" and "abc".
			if(key.contains(keyword)){
				list.add(key);
			}
		}
		Message msg = Message.obtain();
		msg.obj = list;
		msg.what = 55;
		searchView.handler.sendMessage(msg);
	}

}
