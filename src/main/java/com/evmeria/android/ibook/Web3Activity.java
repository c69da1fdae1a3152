/*
 * Shows the HTML from the "html" extra in a WebView, under the "title" extra as the heading; the
 * back button sends a back key through ActivityManager.
 */
package com.evmeria.android.ibook;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evmeria.android.utils.ActivityManager;
import com.evmeria.roid.ibok.R;

public class Web3Activity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private String title = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);

		final Bundle args = getIntent().getExtras();
		if (args != null) {
			title = args.getString("title");
			((TextView) findViewById(R.id.title_tv)).setText(title);
			
			String html = args.getString("html");
			System.out.println("html = "+html);
			// Only for this title: html containing "<h", such as "<h2>", hides the empty text,
			// while null or plain text shows it. Other titles leave it as the layout sets it.
			if("详细介绍".equals(title)){
				if(html!=null&&html.contains("<h")){
					findViewById(R.id.empty_text).setVisibility(View.GONE);
				}
				else{
					findViewById(R.id.empty_text).setVisibility(View.VISIBLE);
				}
			}
			
			loadHtml(html);
			
		}

	}

	private void loadHtml(String html) {

		System.out.println("html = " + html);

		webView = (WebView) findViewById(R.id.web_webview);
		// Loaded with an empty base URL and an empty history URL.
		webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
		
		// Without extras the back button gets no listener.
		findViewById(R.id.back_tv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv:
			ActivityManager.sendKeyCode(KeyEvent.KEYCODE_BACK);
			break;
		default:
			break;
		}

	}

}
