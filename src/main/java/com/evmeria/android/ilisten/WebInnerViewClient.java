/*
 * Keeps every link inside the WebInnerActivity's WebView and ties its loading dialog to page
 * events. The dialog is shown when a page starts and dismissed when it finishes, on a load error
 * and on an SSL error.
 */
package com.evmeria.android.ilisten;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.WebInnerActivity;
import com.evmeria.roid.ibok.R;

public class WebInnerViewClient extends WebViewClient {
	final WebInnerActivity activity;

	public WebInnerViewClient(WebInnerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The link is loaded into this same WebView; returning true tells the WebView the client
		// has handled it.
		view.loadUrl(url);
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

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.dismissLoadingDialog();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// The dialog is dismissed before the base class handles the error, which by default
		// cancels the load, so a failed page does not leave the dialog up.
		activity.dismissLoadingDialog();
		super.onReceivedSslError(view, handler, error);
	}
}
