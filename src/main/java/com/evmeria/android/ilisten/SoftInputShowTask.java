/*
 * Timer task that brings up the soft keyboard for the given activity when it fires.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.evmeria.android.ibook.BaseActivity;

import java.util.TimerTask;

public class SoftInputShowTask extends TimerTask {

	private final BaseActivity activity;

	public SoftInputShowTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {//显示软键盘
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state, so it shows the keyboard only if the
		// keyboard is hidden at that moment.
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
