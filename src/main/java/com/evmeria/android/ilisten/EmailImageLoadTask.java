/*
 * Shows the progress dialog for an email share whose image is a URL and calls
 * BitmapUtils.getBitmapFromFile on that URL off the main thread. It then dismisses the dialog and
 * passes the intent, BitmapUtils.getFileName of the URL and the text to postShareEmail.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;

class EmailImageLoadTask extends BackgroundTask<String> {

	final EmailShareHandler emailShareHandler;
	private final String url;
	private final Intent intent;
	private final String shareContent;

	EmailImageLoadTask(EmailShareHandler emailShareHandler,String url, Intent intent,
			String shareContent) {
		this.emailShareHandler = emailShareHandler;
		this.url = url;
		this.intent = intent;
		this.shareContent = shareContent;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		// The dialog is read from the handler when the task starts, so shareTo must assign
		// mProgressDialog before calling execute().
		emailShareHandler.mProgressDialog.show();
	}

	@Override
	protected String doInBackground() {
		BitmapUtils.getBitmapFromFile(url);
		// The result is always null, and onPostExecute ignores it.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		emailShareHandler.mProgressDialog.dismiss();
		final String filepath = BitmapUtils.getFileName(url);
		emailShareHandler.postShareEmail(emailShareHandler.mContext, intent, filepath, shareContent);
	}

}
