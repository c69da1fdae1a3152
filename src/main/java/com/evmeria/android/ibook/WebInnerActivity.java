/*
 * Opens the URL from the "url" extra in a WebView with JavaScript on and zoom controls off.
 * Whether the screen runs full screen depends on the device model: listed models keep the title
 * bar and its back button, and all others run full screen with no title. onCreate shows a toast
 * and finishes when the URL is missing or invalid; otherwise initpage, from IActivity, sets up the
 * view.
 */
package com.evmeria.android.ibook;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evmeria.android.common.IActivity;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ilisten.WebInnerBackListener;
import com.evmeria.android.ilisten.WebInnerViewClient;
import com.evmeria.roid.ibok.R;

public class WebInnerActivity extends BaseActivity implements IActivity{
	
	private WebView webView;
	private String url;
	
	/**
	 * 判断是否是需要全屏展示的设备
	 */
	private boolean  isFullscreenDevice(){
		 // Substring checks on the model name; a match with any listed string returns false, and
		 // any other model returns true.
		 String model = Build.MODEL;//M040 "魅族 M9" 
		 
		 if(model.contains("M040")){
			 return false;
		 }else if(model.contains("魅族 M9")){
			 return false;
		 }else if(model.contains("M032")){
			 return false;
		 }else if(model.contains("M031")){
			 return false;
		 }else if(model.contains("M030")){
			 return false;
		 }else if(model.contains("MEIZU MX")){
			 return false;
		 }else{
			 return true;
		 }
	 }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(isFullscreenDevice()){
			// Requested before setContentView, as the window needs.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		setContentView(R.layout.buy_dd_web_layout);

		final Bundle args = getIntent().getExtras();
		if(args!=null){
			url = args.getString("url");
			// An empty or malformed URL finishes the screen before initpage loads it.
			if (StringUtils.isEmpty(args.getString("url"))|| !URLUtil.isValidUrl(url)) {
				showToast("网址错误");
				finish();
				return;
			}
		}else{
			showToast("网址为空");
			finish();
			return;
		}
		
		initpage();
	}
	
	@Override
	public void onClick(View v) {

	}
	/**
	 * 初始化界面
	 */
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void initpage() {
		// Build.MODEL does not change, so this gives the same answer as the check in onCreate.
		if(!isFullscreenDevice()){
			findViewById(R.id.title_view).setVisibility(View.VISIBLE);
			findViewById(R.id.back_tv).setOnClickListener(new WebInnerBackListener(this));
		}

		webView = (WebView) findViewById(R.id.web_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);

		webView.setWebViewClient(new WebInnerViewClient(this));
		webView.loadUrl(url);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the default handling and closes the screen; it does not step back through
		// WebView history.
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	}
	
}
