/*
 * When it fires, this timer task clears IndexActivity's back-pressed flag and raises its update
 * flag through static setters.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.IndexActivity;

import java.util.TimerTask;

public class IndexRefreshTask extends TimerTask {

	final IndexActivity activity;

	public IndexRefreshTask(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		IndexActivity.setBackPressed(false);
		IndexActivity.setUpdateAgeFlag(true);
	}
}
