/*
 * Finishes a successful birthday submission on the activity's handler: it clears the
 * request-in-progress flag, closes and forgets any progress dialog that is set, then sends the
 * user to the main screen.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.MarkAgeActivity;

class BirthdayDialogDismissTask implements Runnable {

	final BirthdaySubmitSuccessTask parent;

	BirthdayDialogDismissTask(BirthdaySubmitSuccessTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		MarkAgeActivity.setRequestInProgress(parent.task.activity, false);

		if (MarkAgeActivity.getProgressDialog(parent.task.activity) != null) {
			MarkAgeActivity.getProgressDialog(parent.task.activity).dismiss();
			MarkAgeActivity.setProgressDialog(parent.task.activity, null);
		}
		MarkAgeActivity.goToMainFor(parent.task.activity);
	}
}
