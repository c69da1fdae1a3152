/*
 * Hides the soft keyboard on touches in the search view; the editClicked flag lets exactly one
 * touch after a tap in the edit box pass without hiding it.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evmeria.android.common.controls.SearchView;

public class SearchHideKeyboardListener implements View.OnTouchListener {
	final SearchView searchView;
	public SearchHideKeyboardListener(SearchView sv) {
		searchView = sv;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(searchView.editClicked){
			searchView.editClicked = false;
		}else{
			try{
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) searchView.context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// HIDE_NOT_ALWAYS hides the keyboard only if the user did not open it explicitly.
				imm.hideSoftInputFromWindow(searchView.searchEdt.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);		
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
