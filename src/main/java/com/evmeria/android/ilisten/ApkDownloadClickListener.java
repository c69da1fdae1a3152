package com.evmeria.android.ilisten;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.evmeria.android.ibook.BaseActivity;
import com.evmeria.android.utils.UpdateApkService;

/**
 * Download button of a download push message: hands the file to UpdateApkService, which saves it
 * under the download folder of external storage.
 */
public class ApkDownloadClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	private final String url;
	private final String title;

	public ApkDownloadClickListener(BaseActivity activity, String url, String title) {
		this.activity = activity;
		this.url = url;
		this.title = title;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The name is the text after the last '/': ".../app.apk" gives "app.apk"; a URL with no
		// '/' is used whole.
		String filename = url.substring(url.lastIndexOf("/") + 1);
		Intent intent = new Intent(activity, UpdateApkService.class);
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("url_apk", url);
		b.putString("filepath", Environment.getExternalStorageDirectory().getPath() + "/download/" + filename);
		intent.putExtras(b);
		activity.startService(intent);
	}
}
