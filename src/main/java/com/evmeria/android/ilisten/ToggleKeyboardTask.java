/*
 * Timer task that toggles the soft keyboard through the input method service of the activity it
 * holds.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.evmeria.android.ibook.BaseActivity;

import java.util.TimerTask;

public class ToggleKeyboardTask extends TimerTask {

	final private BaseActivity activity;
	
	public ToggleKeyboardTask(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE
                );
		
		// With no show flags, the toggle shows a hidden keyboard or hides a shown one.
		// HIDE_NOT_ALWAYS leaves the keyboard open when it was forced open.
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
