/*
 * Loads a URL image before an SMS share: a progress dialog shows while BitmapUtils loads the
 * bitmap in the background, then the platform posts the share using the image's local file name.
 */
package com.evmeria.android.ilisten;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class SmsImageLoadTask extends BackgroundTask<String>{
	private final SmsPlatform platform;
	private final String url;
	private final Context context;
	private final String shareContent;
	private final SnsPostListener listener;
	
	SmsImageLoadTask(SmsPlatform platform,String url, Context context,String shareContent,SnsPostListener listener){
		this.platform = platform;
		this.url = url;
		this.context = context;
		this.shareContent = shareContent;
		this.listener = listener;
	}
	
	@Override
	protected void onPreExecute() {
	 super.onPreExecute();
	 // mProgressDialog must already exist here; shareSms creates it just before calling execute().
	 platform.mProgressDialog.show();
	}
	
	@Override
	protected String doInBackground() {
		BitmapUtils.getBitmapFromFile(url);
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		platform.mProgressDialog.dismiss();
		platform.postShareSMS(context, BitmapUtils.getFileName(url), shareContent, listener);
	}
}
