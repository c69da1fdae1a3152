/*
 * Changes the progress dialog text and, 2000 ms later, lets MarkAgeWaitTimeoutTask decide on
 * navigation; the progress dialog must already be set when this runs.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.MarkAgeActivity;

public class MarkAgeWaitTask implements Runnable {

	final MarkAgeActivity activity;

	public MarkAgeWaitTask(MarkAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MarkAgeActivity.getProgressDialog(activity).setMessage("正在为您宝贝筛选读物...");
		MarkAgeActivity.getHandler(activity).postDelayed(new MarkAgeWaitTimeoutTask(this), 2000);
	}
}
