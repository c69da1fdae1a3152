/*
 * Toggles the soft keyboard for the given activity when the task runs on its Timer thread.
 */
package com.evmeria.android.ilisten;

import android.app.Service;
import android.view.inputmethod.InputMethodManager;

import com.evmeria.android.ibook.BaseActivity;

import java.util.TimerTask;

public class ShowSoftInputRetryTask extends TimerTask {
	private final BaseActivity activity;

	public ShowSoftInputRetryTask(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Service.INPUT_METHOD_SERVICE);
		// toggleSoftInput shows the keyboard when it is hidden and hides it when it is already
		// shown, so running it twice undoes itself.
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
