/*
 * Lists "about" entries and routes each click. The about page and the service agreement open
 * AboutActivity with extras, rate opens a market details page through MarketLauncher, and share
 * goes through ShareHelper. One optional entry opens an external app. The agreement uses a cached
 * copy in Constant.CACHEDIR when that file exists and falls back to a bundled asset otherwise.
 * Both the back key and the back button close the screen.
 */
package com.evmeria.android.ibook;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.IActivity;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ilisten.AppInfo;
import com.evmeria.android.ilisten.ExternalAppUtils;
import com.evmeria.android.ilisten.ShareHelper;
import com.evmeria.android.ilisten.MarketLauncher;
import com.evmeria.roid.ibok.R;

import java.io.File;

/**
 * 
 * 关于我们
 * */
public class AboutUsDetail extends BaseActivity implements IActivity {
	private TextView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_about_us_detail);
		initpage();
	}

	@Override
	public void initpage() {
		findViewById(R.id.more_aboutme_rl).setOnClickListener(this);
		findViewById(R.id.more_about_dell).setOnClickListener(this);
		findViewById(R.id.more_aboutme_rate).setOnClickListener(this);
		findViewById(R.id.more_about_share).setOnClickListener(this);
		// The entry is hidden when the app is not installed. It is also hidden when versionName
		// is 5 or above, compared number by number.
		AppInfo weixin = ExternalAppUtils.getInstalledAppInfo("com.tencent.mm");
		if(weixin == null){
			findViewById(R.id.more_aboutme_weixin).setVisibility(View.GONE);
		}else if(StringUtils.compareVersions(weixin.versionName, "5") >= 0){
			findViewById(R.id.more_aboutme_weixin).setVisibility(View.GONE);
		}else{
			// The entry gets a click listener only when it stays visible.
			findViewById(R.id.more_aboutme_weixin).setOnClickListener(this);
		}
		backButton = (TextView) findViewById(R.id.back_tv);
		backButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_aboutme_weixin:
			// Without a network the net-error screen opens instead of the external app.
			if(!NetworkUtils.isNetworkAvailable(this)){
				startNetErrorActivity();
				break;
			}else{			
				ExternalAppUtils.openWeixin(AboutUsDetail.this);
			}
			break;
		case R.id.back_tv:
			finish();
			break;
		case R.id.more_aboutme_rl:
			Bundle b = new Bundle();
			b.putString("title", "关于我们");
			// AboutActivity opens this asset URL through loadUrl because "online" is not set.
			b.putString("filePath", "file:///android_asset/about_us.html");
			Intent i = new Intent(AboutUsDetail.this, AboutActivity.class);
			i.putExtras(b);
			startActivity(i);
			break;
		case R.id.more_about_dell:
			Bundle b1 = new Bundle();
			b1.putString("title", "网络服务协议");
			// AboutActivity reads this same path when "online" is true. Only one of "online" or
			// "filePath" is set, matching the two branches there.
			File child = new File(Constant.CACHEDIR + "/appshare_agreement_ol.data");
			if(child.exists()){
				b1.putBoolean("online", true);
			}else{
				b1.putString("filePath",
						"file:///android_asset/appshare_agreement.html");
			}
			Intent i1 = new Intent(AboutUsDetail.this, AboutActivity.class);
			i1.putExtras(b1);
			startActivity(i1);
			break;
		case R.id.more_aboutme_rate:
			MarketLauncher.openDetailsPage(this);
			break;
		case R.id.more_about_share:
			new ShareHelper(this).share(AboutUsDetail.this, null, null, "http://www.reading-app.example/product_3006.html", "向您推荐#小书虫#，一款家长孩子共用的儿童读物推荐分享应用。", "inner_share_ibook");
			break;
		default:
			break;
		}
	}

	/**
	 * Back always finishes the screen and returns true to mark the key as handled; any other key
	 * goes to the base class.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else
			return super.onKeyDown(keyCode, event);
		return true;
	}
}
