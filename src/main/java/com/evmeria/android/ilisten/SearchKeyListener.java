/*
 * Handles Enter key releases on the search field. Blank input hides the search and clear buttons
 * and shows an error. Other input is logged as an input search and searched. Back key releases are
 * only printed and are not consumed.
 */
package com.evmeria.android.ilisten;

import android.view.KeyEvent;
import android.view.View;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.controls.SearchView;
import com.evmeria.android.common.util.StringUtils;

public class SearchKeyListener implements View.OnKeyListener{

	final SearchView searchView;
	public SearchKeyListener(SearchView searchView) {
		this.searchView=searchView;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_UP counts, so a key press acts once, not on both down and up.
		if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_UP){
			String key = searchView.searchEdt.getText().toString().trim();
			// Trimmed text is checked, so input of only spaces takes the error branch.
			if(StringUtils.isEmpty(key)){
				searchView.searchBtn.setVisibility(View.GONE);
				searchView.searchClearBtn.setVisibility(View.GONE);
				searchView.searchEdt.setError("请输入关键词");
				// Returning false on empty input lets the key event continue to other handlers.
				return false;			
			}else{
				AppAgent.onEvent(searchView.context,"search","input");
				searchView.search(key);
				return true;
			}
		}else if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP){
			System.out.println("back");
		}
		// Key-down events and all other keys fall through here unconsumed.
		return false;
	}

}
