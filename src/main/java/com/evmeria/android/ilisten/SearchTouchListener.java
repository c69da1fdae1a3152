/*
 * Touch handler that hides the soft keyboard on a touch, except the first touch after the search
 * box was clicked, which only clears that flag.
 */
package com.evmeria.android.ilisten;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evmeria.android.ibook.SearchActivity;

public class SearchTouchListener implements View.OnTouchListener {

	final SearchActivity activity;
	
	public SearchTouchListener(SearchActivity activity){
		this.activity = activity;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The flag is set by the history click listener and is used up by one touch, so the next
		// touch hides the keyboard again.
		if (SearchActivity.isEditClicked(activity)) {
			SearchActivity.setEditClicked(activity, false);
		} else {
			try {
				InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE
                    );
				imm.hideSoftInputFromWindow(SearchActivity.getSearchEdit(activity).getWindowToken(),
				                           InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it.
		return false;
	}

}
