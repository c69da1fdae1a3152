/*
 * Closes the picture-wall activity when its close view is clicked, by calling finish.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.PicWallActivity;

public class PicWallCloseListener implements View.OnClickListener {
	final PicWallActivity activity;

	public PicWallCloseListener(PicWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
