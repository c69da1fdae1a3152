/*
 * Dialog-choice handler that maps the tapped option to an avatar source on the edit screen.
 */
package com.evmeria.android.ilisten;

import android.content.DialogInterface;

import com.evmeria.android.ibook.UserInfoEditActivity;

public class AvatarSourceDialogListener implements DialogInterface.OnClickListener {

	final UserInfoEditActivity activity;
	
	public AvatarSourceDialogListener(UserInfoEditActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index 0 opens the gallery and index 1 the camera. Any other index is ignored.
		if (which == 0) {
			UserInfoEditActivity.openGalleryFor(activity);
		} else if (which == 1) {
			UserInfoEditActivity.openCameraFor(activity);
		}
	}

}
