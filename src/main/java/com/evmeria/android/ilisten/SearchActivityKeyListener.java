/*
 * Key handler for the search box that applies the same validation and search as the editor-action
 * listener when the Enter key is released.
 */
package com.evmeria.android.ilisten;

import android.view.KeyEvent;
import android.view.View;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ibook.SearchActivity;

public class SearchActivityKeyListener implements View.OnKeyListener {

	final SearchActivity activity;
	
	public SearchActivityKeyListener(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		// Checking ACTION_UP makes one press of Enter run the search once, not on both the down
		// and up events.
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_UP) {
			// 回车键
			String key_search = SearchActivity.getSearchEdit(activity).getText()
					.toString().trim();
			if (StringUtils.isEmpty(key_search)) {
				SearchActivity.getSearchButton(activity).setVisibility(View.GONE);
				SearchActivity.getCleanButton(activity).setVisibility(View.GONE);
				SearchActivity.getSearchEdit(activity).setError("请输入关键词");
			} else {
				if (!SearchActivity.isVoiceInputActive(activity)) {
					AppAgent.onEvent(activity, "search", "input");
				} else {
					SearchActivity.setVoiceInputActive(activity, false);
				}
				SearchActivity.performSearchFor(activity, key_search);
				handled = true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
			System.out.println("back");
		}
		return handled;
	}

}
