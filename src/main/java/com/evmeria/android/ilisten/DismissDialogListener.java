/*
 * Dialog button handler that only dismisses the dialog it is called for, whichever button index
 * was pressed.
 */
package com.evmeria.android.ilisten;

import android.content.DialogInterface;

import com.evmeria.android.ibook.UserInfoActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

	final UserInfoActivity activity;
	
	public DismissDialogListener(UserInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
