/*
 * Toggles the soft keyboard for the given activity when the task runs on its Timer thread.
 */
package com.evmeria.android.ilisten;

import android.app.Service;
import android.view.inputmethod.InputMethodManager;

import com.evmeria.android.ibook.BaseActivity;

import java.util.TimerTask;

public class ShowSoftInputTask extends TimerTask {
	private final BaseActivity activity;

	public ShowSoftInputTask(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Service.INPUT_METHOD_SERVICE);
		// The result depends on the current state: a hidden keyboard is shown, and a visible one
		// is hidden.
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
