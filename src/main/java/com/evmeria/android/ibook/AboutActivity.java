/*
 * Shows a titled page in a WebView, driven by the launching intent's extras. With "online" true it
 * reads the cached agreement file from Constant.CACHEDIR and loads its text as HTML; otherwise it
 * loads the URL given in "filePath". Without extras nothing is loaded and the back listener is
 * never set, because only showContent sets it.
 */
package com.evmeria.android.ibook;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.TextView;

import com.evmeria.android.common.Constant;
import com.evmeria.roid.ibok.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 关于我们详情
 * 
 */
public class AboutActivity extends BaseActivity implements OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			((TextView) findViewById(R.id.title_tv)).setText(b
					.getString("title"));
			String filePath = b.getString("filePath");
			// "online" defaults to false when absent, so callers that pass only filePath get the
			// URL branch.
			boolean isOnline = b.getBoolean("online", false);
			if(isOnline){				
				StringBuffer sb = new StringBuffer();
				InputStreamReader isr = null;
				try {
					File child = new File(Constant.CACHEDIR + "/appshare_agreement_ol.data");
					// A missing file is caught and leaves the buffer empty, so an empty page is
					// shown. The reader decodes with the platform default charset.
					isr = new InputStreamReader(new FileInputStream(child));
					char[] buffer = new char[1024];
					int len = 0;
					try {
						// Reads up to 1024 chars at a time and appends only the len chars each
						// read returned, until read gives -1.
						while((len=isr.read(buffer)) != -1){
							sb.append(buffer, 0, len);
						}
					} catch (IOException e) {
					}
				} catch (FileNotFoundException e) {
				} finally{
					// The reader is closed in finally whether or not reading succeeded.
					if(isr != null){
						try {
							isr.close();
						} catch (IOException e) {
						}
					}
				}
				showContent(sb.toString(), isOnline);
			}else{
				showContent(filePath, isOnline);
			}
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void showContent(String urlOrHtml,boolean isOnline) {
		findViewById(R.id.back_tv).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.web_webview);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		if(isOnline){			
			// The cached text is loaded as text/html declared UTF-8, with an empty base URL.
			webView.loadDataWithBaseURL("", urlOrHtml, "text/html", "UTF-8","");
		}else{
			webView.loadUrl(urlOrHtml);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv:
			finish();
			break;
		default:
			break;
		}
	}
}
