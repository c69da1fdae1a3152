/*
 * Timer job that toggles the soft keyboard through the input method service of the registration
 * screen it holds.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.evmeria.android.ibook.RegUserActivity;

import java.util.TimerTask;

public class ShowKeyboardTask extends TimerTask {
	final RegUserActivity activity;

	public ShowKeyboardTask(RegUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput shows the keyboard when hidden and hides it when shown, so running it
		// twice cancels out.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
