/*
 * Handles a normal response that carries no usable kid record with the same teardown as the
 * success path: it clears the in-progress flag, drops any progress dialog and goes to the main
 * screen.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.MarkAgeActivity;

class BirthdaySubmitEmptyTask implements Runnable {

	final BirthdaySubmitTask task;

	BirthdaySubmitEmptyTask(BirthdaySubmitTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		MarkAgeActivity.setRequestInProgress(task.activity, false);

		if (MarkAgeActivity.getProgressDialog(task.activity) != null) {
			MarkAgeActivity.getProgressDialog(task.activity).dismiss();
			MarkAgeActivity.setProgressDialog(task.activity, null);
		}
		MarkAgeActivity.goToMainFor(task.activity);

	}
}
