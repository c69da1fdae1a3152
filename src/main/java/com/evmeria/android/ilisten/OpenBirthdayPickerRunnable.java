package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.BabyRegisterActivity;

/**
 * Opens the birthday picker; posted shortly after a tap on the birthday row.
 */
public class OpenBirthdayPickerRunnable implements Runnable {
	/**
	 * Keeps the activity referenced until the posted runnable runs or is removed.
	 */
	final BabyRegisterActivity activity;

	public OpenBirthdayPickerRunnable(BabyRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BabyRegisterActivity.openBirthdayPicker(activity);
	}
}
