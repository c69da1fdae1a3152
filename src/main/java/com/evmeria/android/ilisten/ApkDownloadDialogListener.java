/*
 * After the user confirms the ad dialog, starts UpdateApkService with the title, the APK URL and a
 * target path in the external storage download folder.
 */
package com.evmeria.android.ilisten;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.evmeria.android.utils.UpdateApkService;

//ad点击事件listener
class ApkDownloadDialogListener implements DialogInterface.OnClickListener{
	final AdClickListener parent;
	private final String apkUrl;
	private final String title;
	ApkDownloadDialogListener (AdClickListener parent, String apkUrl, String title){
		this.parent = parent;
		this.apkUrl = apkUrl;
		this.title = title;
	}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The file name is the text after the last slash, so ".../files/app.apk" gives
			// "app.apk"; with no slash, lastIndexOf returns -1 and the whole URL is kept.
			String filename = apkUrl.substring(apkUrl.lastIndexOf("/") + 1, apkUrl.length());
			Intent intent = new Intent(parent.adView.getContext(),UpdateApkService.class);
			Bundle b = new Bundle();
			b.putString("title", title);
			b.putString("url_apk", apkUrl);
			b.putString("filepath", Environment.getExternalStorageDirectory().getPath() + "/download/" + filename);
			intent.putExtras(b);
			parent.adView.getContext().startService(intent);
		}
		
	}
