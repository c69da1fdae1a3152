/*
 * Handles a click on the update dialog by logging a cancel event and then calling exit on the
 * application instance, not just finishing the dialog activity.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.controls.UpdateDilaogActivity;
import com.evmeria.android.core.MyAppliction;

public class ForceUpdateCancelClickListener implements View.OnClickListener{

	final UpdateDilaogActivity updateActivity;
	public ForceUpdateCancelClickListener(UpdateDilaogActivity activity) {
		this.updateActivity=activity;
	}

	@Override
	public void onClick(View v) {
		AppAgent.onEvent(updateActivity, "updatedialog_click", "cancel");
		MyAppliction.getInstance().exit();
	}

}
