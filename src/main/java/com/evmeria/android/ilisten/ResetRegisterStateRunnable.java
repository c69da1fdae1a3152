/*
 * Runnable that clears the registration screen's counting-down flag each time it runs.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.RegisterUserActivity;

public class ResetRegisterStateRunnable implements Runnable {

	final RegisterUserActivity activity;
	
	public ResetRegisterStateRunnable(RegisterUserActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		RegisterUserActivity.setCountingDown(activity, false);
	}

}
