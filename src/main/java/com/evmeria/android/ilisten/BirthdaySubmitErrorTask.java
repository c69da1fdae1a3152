/*
 * Handles a failed birthday request by clearing the in-progress flag, dismissing and nulling any
 * progress dialog, and still going to the main screen, so a failure does not block navigation.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.MarkAgeActivity;

class BirthdaySubmitErrorTask implements Runnable {

	final BirthdaySubmitTask task;

	BirthdaySubmitErrorTask(BirthdaySubmitTask task) {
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
