package com.evmeria.android.ilisten;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.evmeria.android.common.push.PushManager;
import com.evmeria.android.ibook.BaseActivity;
import com.evmeria.android.ibook.MainActivity;

import java.util.HashMap;

/**
 * Open button of a custom push message: closes the dialog and hands the message's parameters to
 * MainActivity, which opens their target as it does for a tapped notification.
 */
public class DismissAndRunClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	private final HashMap<String, String> params;

	public DismissAndRunClickListener(BaseActivity activity, HashMap<String, String> params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(activity, MainActivity.class);
		// Brings a MainActivity already in the task to the front rather than stacking a second
		// copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		Bundle bundle = new Bundle();
		// The whole map is put as one Serializable under the push key; HashMap is serializable.
		bundle.putSerializable(PushManager.KEY_PRAMAS_PUSH, params);
		intent.putExtras(bundle);
		// Started from the activity, so no NEW_TASK flag is needed.
		activity.startActivity(intent);
	}
}
