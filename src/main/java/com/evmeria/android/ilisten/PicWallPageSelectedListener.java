/*
 * Updates the picture-wall title and clears the zoom state whenever the gallery selects a
 * different picture.
 */
package com.evmeria.android.ilisten;

import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.ibook.PicWallActivity;

public class PicWallPageSelectedListener implements
		AdapterView.OnItemSelectedListener {
	final PicWallActivity activity;

	public PicWallPageSelectedListener(PicWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position is zero-based, so selecting position 2 of 5 pictures shows （3/5）.
		PicWallActivity.getTitleView(activity).setText(
				"插图（" + (position + 1) + "/"
						+ PicWallActivity.getPics(activity).length + "）");
		// Scale 1, zooming off and both pinch distances at 0 return the newly selected picture to
		// its unzoomed state.
		PicWallActivity.setScale(activity,1);
		PicWallActivity.setZooming(activity,false);
		PicWallActivity.setStartDistance(activity,0);
		PicWallActivity.setCurrentDistance(activity,0);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
