/*
 * Drives the WebView of Web2Activity. Every link is handled here, and a loading dialog is shown
 * from page start to page finish. Links ending in ".apk" go to UpdateApkService for download into
 * the download folder on external storage, after which the activity closes.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.Web2Activity;
import com.evmeria.android.utils.UpdateApkService;
import com.evmeria.roid.ibok.R;

public class Web2ViewClient extends WebViewClient {
	final Web2Activity activity;

	public Web2ViewClient(Web2Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Only the address suffix is checked, so ".../app.apk" downloads while ".../app.apk?x=1"
		// loads as a page.
		if (url.endsWith(".apk")) {
			try {
				boolean mounted = SdCardFileUtils.isExternalStorageMounted();
				if (!mounted) {
					Toast.makeText(activity, "请先装载存储卡", Toast.LENGTH_SHORT)
							.show();
					activity.finish();
					return true;
				}
				String filename = url.substring(url.lastIndexOf("/") + 1,
						url.length());
				String filepath = Environment.getExternalStorageDirectory()
						.getPath() + "/download/" + filename;
				Intent intent = new Intent(activity,
						UpdateApkService.class);
				Bundle extras = new Bundle();
				extras.putString("title", Web2Activity.getPageTitle(activity));
				extras.putString("url_apk", url);
				extras.putString("filepath", filepath);
				intent.putExtras(extras);
				activity.startService(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The activity closes whether the download service was started or its setup threw.
			activity.finish();
		} else {
			view.loadUrl(url);
		}
		// Returning true tells the WebView that this client has handled the link.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.showLoadingDialogWithText(MyAppliction.getInstance()
				.getResources().getString(R.string.str_loading_content));
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.dismissLoadingDialog();
		super.onPageFinished(view, url);
	}
}
