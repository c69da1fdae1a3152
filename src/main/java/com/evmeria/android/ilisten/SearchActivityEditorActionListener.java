/*
 * Soft-keyboard action handler for the search box. On the search action it trims the text, then
 * either flags an error or runs the search.
 */
package com.evmeria.android.ilisten;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ibook.SearchActivity;

public class SearchActivityEditorActionListener implements TextView.OnEditorActionListener {

	final SearchActivity activity;
	
	public SearchActivityEditorActionListener(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String key_search = SearchActivity.getSearchEdit(activity).getText()
					.toString().trim();
			// Empty input hides both the search and clear buttons and sets an error on the field.
			// handled stays false, so the action is not consumed.
			if (StringUtils.isEmpty(key_search)) {
				SearchActivity.getSearchButton(activity).setVisibility(View.GONE);
				SearchActivity.getCleanButton(activity).setVisibility(View.GONE);
				SearchActivity.getSearchEdit(activity).setError("请输入关键词");
			} else {
				// Text that came from voice input skips the "input" statistics event. The voice
				// flag is reset so the next typed search is counted.
				if (!SearchActivity.isVoiceInputActive(activity)) {
					AppAgent.onEvent(activity, "search", "input");
				} else {
					SearchActivity.setVoiceInputActive(activity, false);
				}
				SearchActivity.performSearchFor(activity, key_search);
				handled = true;
			}
		}
		// Only a performed search returns true and consumes the action. Other action ids fall
		// through untouched.
		return handled;
	}

}
