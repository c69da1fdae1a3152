/*
 * Positive button of the app download prompt: it starts UpdateApkService with the app's title, URL
 * and a target path under external storage, or, with no storage mounted, shows a toast and closes
 * the screen.
 */
package com.evmeria.android.ilisten;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.evmeria.android.common.util.ToastUtils;
import com.evmeria.android.utils.UpdateApkService;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

	final MoreAppItemClickListener parent;
	private final String downloadUrl;
	private final String title;

	DownloadConfirmListener(MoreAppItemClickListener parent, String downloadUrl, String title) {
		this.parent = parent;
		this.downloadUrl = downloadUrl;
		this.title = title;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (SdCardFileUtils.isExternalStorageMounted()) {

			// The file name is everything after the last slash, so ".../files/app.apk" gives
			// "app.apk"; a URL with no slash keeps the whole string, because lastIndexOf returns
			// -1 and the start becomes 0.
			String filename = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1,
					downloadUrl.length());

			Intent intent = new Intent(parent.activity, UpdateApkService.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("url_apk", downloadUrl);
			// The service is given three extras: the title, the URL and this path in the download
			// folder of external storage.
			bundle.putString("filepath", Environment.getExternalStorageDirectory().getPath()
					+ "/download/" + filename);
			intent.putExtras(bundle);
			parent.activity.startService(intent);

		} else {

			ToastUtils.show(parent.activity, "请先装载存储卡");
			parent.activity.finish();// 退出

		}

	}

}
