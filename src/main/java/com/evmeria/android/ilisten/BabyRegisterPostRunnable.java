package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.BabyRegisterActivity;

/**
 * Opens the birthday picker; posted shortly after a tap on the birthday row.
 */
public class BabyRegisterPostRunnable implements Runnable {
	final BabyRegisterActivity activity;

	public BabyRegisterPostRunnable(BabyRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BabyRegisterActivity.openBirthdayPicker(activity);
	}
}
