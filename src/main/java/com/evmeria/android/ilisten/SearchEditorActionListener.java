/*
 * Handles the keyboard's search action on the search field. Blank input hides the search and clear
 * buttons and shows an error on the field. Other input logs an input search event and runs the
 * search.
 */
package com.evmeria.android.ilisten;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.controls.SearchView;
import com.evmeria.android.common.util.StringUtils;

public class SearchEditorActionListener implements TextView.OnEditorActionListener{

	final SearchView searchView;
	public SearchEditorActionListener(SearchView searchView) {
		this.searchView=searchView;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if(actionId==EditorInfo.IME_ACTION_SEARCH){
			String key = searchView.searchEdt.getText().toString().trim();
			// The text is trimmed first, so input of only spaces counts as empty.
			if(StringUtils.isEmpty(key)){
				searchView.searchBtn.setVisibility(View.GONE);
				searchView.searchClearBtn.setVisibility(View.GONE);
				searchView.searchEdt.setError("请输入关键词");
				// Returning false leaves the action unconsumed. Every other action id also returns
				// false.
				return false;
			}else{
				AppAgent.onEvent(searchView.context,"search","input");
				searchView.search(key);
				return true;
			}
		}
		return false;
	}
}
