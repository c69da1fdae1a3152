/*
 * Handles the confirm click on the update dialog. It logs the choice, then starts the APK update
 * service with the dialog's title and URL, or shows a toast and closes if external storage is not
 * mounted.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.controls.UpdateDilaogActivity;
import com.evmeria.android.utils.UpdateApkService;

public class ForceUpdateConfirmClickListener implements View.OnClickListener{

	final UpdateDilaogActivity updateActivity;
	public ForceUpdateConfirmClickListener(UpdateDilaogActivity updateActivity) {
		this.updateActivity = updateActivity;
	}

	@Override
	public void onClick(View v) {
		AppAgent.onEvent(updateActivity, "updatedialog_click", "update");
		try {
			if (!SdCardFileUtils.isExternalStorageMounted()) {
				Toast.makeText(updateActivity, "请先装载存储卡", Toast.LENGTH_SHORT)
						.show();
				updateActivity.finish();
				return;
			}

			// The dialog's title and url are passed as extras under the keys "title" and
			// "url_apk".
			Intent i = new Intent(updateActivity, UpdateApkService.class);
			Bundle data = new Bundle();
			data.putString("title", updateActivity.title);
			data.putString("url_apk", updateActivity.url);
			i.putExtras(data);
			updateActivity.startService(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The dialog is finished on every path: after the service starts, after a caught
		// exception, and in the storage branch above before it returns.
		updateActivity.finish();
	}

}
