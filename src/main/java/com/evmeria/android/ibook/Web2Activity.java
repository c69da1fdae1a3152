package com.evmeria.android.ibook;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.evmeria.android.ilisten.Web2ViewClient;
import com.evmeria.android.utils.ActivityManager;
import com.evmeria.roid.ibok.R;

/**
 * Shows a titled web page from the "url" extra with JavaScript and zoom enabled.
 */
public class Web2Activity extends BaseActivity implements View.OnClickListener{
	
	private WebView webView;
	private String title = "";
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);

		
		final Bundle args = getIntent().getExtras();
		// With no extras the WebView is never set up, so webView stays null.
		if(args!=null){
			title = args.getString("title");
			((TextView) findViewById(R.id.title_tv)).setText(title);
			String url = args.getString("url");
			initWebView(url);
		}
		

	}
	
	
	private void initWebView(String url) {
		webView = (WebView) findViewById(R.id.web_webview);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); 
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
	
		webView.setWebViewClient(new Web2ViewClient(this));
		webView.loadUrl(url);
		
		findViewById(R.id.back_tv).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv:
			// Sends the back key, so the title back button goes through the same path as the
			// hardware key.
			ActivityManager.sendKeyCode(KeyEvent.KEYCODE_BACK);
			break;
		default:
			break;
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first and only leaves the screen when there is none;
		// without extras webView was never set up, and back just leaves.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack(); 
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
	
	public static String getPageTitle(Web2Activity activity){
		return activity.title;
	}

}
