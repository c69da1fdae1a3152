/*
 * Click handler that closes the search screen by finishing the RealSearchActivity it was built
 * with.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.RealSearchActivity;

public class CloseClickListener implements View.OnClickListener {
	final RealSearchActivity activity;
	public CloseClickListener(RealSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
