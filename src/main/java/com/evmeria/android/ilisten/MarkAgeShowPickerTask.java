/*
 * Wraps MarkAgeActivity.showDatePickerFor in a Runnable so that opening the birthday date picker
 * can be queued on a Handler.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.MarkAgeActivity;

public class MarkAgeShowPickerTask implements Runnable {

	final MarkAgeActivity activity;

	public MarkAgeShowPickerTask(MarkAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MarkAgeActivity.showDatePickerFor(activity);
	}
}
