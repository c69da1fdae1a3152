package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.BabyRegisterActivity;

/**
 * Lets the birthday row take taps again some time after the picker opened.
 */
public class EnableBirthdayClickRunnable implements Runnable {
	final BabyRegisterActivity activity;

	public EnableBirthdayClickRunnable(BabyRegisterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Holds no state of its own; each run re-enables the birthday row of that activity.
	 */
	@Override
	public void run() {
		activity.enableBirthdayClick();
	}
}
