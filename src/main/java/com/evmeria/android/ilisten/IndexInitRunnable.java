/*
 * Starts the index screen's first data loads: it requests the category list first and then has the
 * subject view initialise its data.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.IndexActivity;

public class IndexInitRunnable implements Runnable {

	final IndexActivity activity;

	public IndexInitRunnable(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		IndexActivity.requestCategories(activity);
		IndexActivity.getSubjectView(activity).initData();
	}
}
