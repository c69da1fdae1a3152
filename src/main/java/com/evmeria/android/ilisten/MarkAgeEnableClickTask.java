/*
 * Wraps MarkAgeActivity.enableClickFor in a Runnable so that re-enabling clicks can be queued on a
 * Handler.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.MarkAgeActivity;

public class MarkAgeEnableClickTask implements Runnable {

	final MarkAgeActivity activity;

	public MarkAgeEnableClickTask(MarkAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MarkAgeActivity.enableClickFor(activity);
	}
}
