/*
 * A click closes the WebInnerActivity this listener was built with.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.WebInnerActivity;

public class WebInnerBackListener implements View.OnClickListener {
	final WebInnerActivity activity;

	public WebInnerBackListener(WebInnerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
