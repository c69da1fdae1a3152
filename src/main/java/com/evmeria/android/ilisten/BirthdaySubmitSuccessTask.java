/*
 * Runs on the activity's handler and queues BirthdayDialogDismissTask on that same handler, so the
 * teardown happens one handler turn later.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.MarkAgeActivity;

class BirthdaySubmitSuccessTask implements Runnable {

	final BirthdaySubmitTask task;

	BirthdaySubmitSuccessTask(BirthdaySubmitTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		MarkAgeActivity.getHandler(task.activity).post(new BirthdayDialogDismissTask(this));
	}
}
