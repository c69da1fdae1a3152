/*
 * Builds the "more" screen: rows for rating the app, about, feedback, sharing, update checking and
 * cache cleaning, a hidden version-info row, and a grid of other apps filled from a product-list
 * request. Slow work runs off the UI thread. The cache size and cache clearing each get a new
 * Thread, the update check is posted to the application as a background task, and the product list
 * goes through the application's HTTP helper. Static accessors expose the app grid, cache size,
 * cleaning label and message handler to other classes, and every task and callback started here is
 * built with this activity.
 */
package com.evmeria.android.ibook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.android.common.IActivity;
import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.guestfeedback.GuestFeedbackActivity;
import com.evmeria.android.ilisten.CacheClearTask;
import com.evmeria.android.ilisten.CacheSizeTask;
import com.evmeria.android.ilisten.SdCardFileUtils;
import com.evmeria.android.ilisten.MoreActivityHandler;
import com.evmeria.android.ilisten.MoreAppItemClickListener;
import com.evmeria.android.ilisten.ExternalAppUtils;
import com.evmeria.android.ilisten.PreloadProductRunnable;
import com.evmeria.android.ilisten.ProductListCallback;
import com.evmeria.android.ilisten.TraceLogger;
import com.evmeria.android.utils.ActivityManager;
import com.evmeria.roid.ibok.R;

import java.util.HashMap;
import java.util.Map;

public class MoreActivity extends BaseActivity implements IActivity {
	private RelativeLayout commentAppLayout;
	private TextView cleanTextView;

	private GridView gridView;

	public static GridView getAppGridView(MoreActivity moreActivity) {
		return moreActivity.gridView;
	}

	/**
	 * Stays 0 until something stores a value through setCacheSize; computeCacheSize returns
	 * whatever value this holds when its thread starts.
	 */
	private long cacheSize = 0;

	public static void setCacheSize(MoreActivity moreActivity, long size) {
		moreActivity.cacheSize = size;
	}

	public static long getCacheSize(MoreActivity moreActivity) {
		return moreActivity.cacheSize;
	}

	public static TextView getCleanTextView(MoreActivity moreActivity) {
		return moreActivity.cleanTextView;
	}

	/**
	 * Created during field initialization, before onCreate, so it already exists when initpage
	 * posts its message.
	 */
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new MoreActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_layout);
		// Must follow setContentView, since initpage looks up every view in that layout.
		initpage();
	}

	@Override
	public void initpage() {
		commentAppLayout = (RelativeLayout) findViewById(R.id.more_commentapp_rl);
		// This activity is the click listener for every row, and onClick tells the rows apart by
		// view id.
		commentAppLayout.setOnClickListener(this);
		findViewById(R.id.more_aboutme_rl).setOnClickListener(this);
		findViewById(R.id.more_feedback_rl).setOnClickListener(this);
		findViewById(R.id.more_share_rl).setOnClickListener(this);
		((TextView) findViewById(R.id.more_update_rl_tv)).setText("软件更新 (V1.7.0325020)");
		((TextView) findViewById(R.id.more_versioninfo_rl_tv)).setText("V1.7.0325020 新功能介绍");
		findViewById(R.id.more_update_rl_tv).setOnClickListener(this);
		findViewById(R.id.more_update_rl).setOnClickListener(this);
		findViewById(R.id.more_clean_data_ri).setOnClickListener(this);
		cleanTextView = (TextView) findViewById(R.id.more_clean_text);
		// Started only after cleanTextView is assigned, so getCleanTextView returns the label
		// rather than null while the size task runs.
		computeCacheSize();

		findViewById(R.id.more_versioninfo_rl_tv).setOnClickListener(this);
		findViewById(R.id.more_versioninfo_rl).setOnClickListener(this);
		// The version-info row is hidden, so the listeners set on it get no taps while it stays
		// gone.
		findViewById(R.id.more_versioninfo_rl).setVisibility(View.GONE);

		gridView = (GridView) findViewById(R.id.more_app_gv);
		gridView.setOnItemClickListener(new MoreAppItemClickListener(this));
		// A null product list on the application means nothing has been loaded yet; otherwise
		// message 5 tells the handler to use the cached list without a new request.
		if (MyAppliction.getInstance().baseBeans == null) {
			loadProductList();
		} else {
			messageHandler.sendEmptyMessage(5);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_aboutme_rl:
			Bundle bundle = new Bundle();
			bundle.putString("title", "关于我们");
			startActivity(new Intent(this,AboutUsDetail.class));
			break;
		case R.id.more_commentapp_rl:
			ActivityManager.openMarketComment(this);
			break;
		case R.id.more_share_rl:
			shareApp();
			break;
		// Setting a listener on the text view makes it clickable, so it consumes its own taps;
		// both its id and the row's id must therefore lead to checkUpdate.
		case R.id.more_update_rl:
		case R.id.more_update_rl_tv:
			checkUpdate();
			break;
		case R.id.more_feedback_rl:
			startActivity(new Intent(this, GuestFeedbackActivity.class));
			break;

		case R.id.more_clean_data_ri:
			cleanCache();
			break;
		case R.id.more_versioninfo_rl:
		case R.id.more_versioninfo_rl_tv:
			startActivity(new Intent(this, VersionInfoActivity.class));
			break;
		default:
			break;
		}
	}

	// Computes the cache size in the background; returns the last known value
	public float computeCacheSize() {
		// The thread is only started here, so the value returned is not the result of this run.
		new Thread(new CacheSizeTask(this)).start();
		return cacheSize;
	}

	private void cleanCache() {
		// Cleaning starts only when external storage is mounted; otherwise the tap does nothing.
		if (SdCardFileUtils.isExternalStorageMounted()) {
			AppAgent.onEvent(this, "click_cleancache");
			showLoadingDialog("", "清空中，请稍候", false);
			new Thread(new CacheClearTask(this)).start();
		}
	}

	private void checkUpdate() {
		// Without a network it opens the error screen and returns before any dialog is shown.
		// Otherwise a non-cancelable dialog stays up while a preload runnable, given the display
		// width and height in pixels, runs as the application's background task.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			startNetErrorActivity();
			return;
		}
		showLoadingDialog("", "检测更新中，请稍等...", false);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		MyAppliction.getInstance().postBackgroundTask(new PreloadProductRunnable(this, screenWidth, screenHeight));
	}

	public static Handler getMessageHandler(MoreActivity moreActivity) {
		return moreActivity.messageHandler;
	}

	private void shareApp() {
		AppAgent.onEvent(this, "click_share", "more_act");
		ExternalAppUtils.share(this, null, "推荐一个由 @示例工作室 出品的手机软件《小书虫》，帮助家长挑选优质的儿童读物和育儿书籍，下载地址：http://www.sample.example/product.html#bookworm");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts true, so the back key is reported as consumed; other keys take the result of the
		// default handling.
		boolean handled = true;
		// Back switches the parent tab host to the index tab instead of closing this screen, and
		// the true return consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			((MainActivity) getParent()).selectIndexTab();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Asks the server method aps.getProductList for Android entries filtered for app sharing, and
	 * the parsed reply goes to a ProductListCallback built with this activity. Called from
	 * initpage only when the application holds no product list yet.
	 */
	public void loadProductList() {
		TraceLogger.log(getClass(), "getApp");
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("type", "android");
		paramsMap.put("filter", "appshare");
		MyAppliction.getInstance().getHttpTools().requestToParse("aps.getProductList", paramsMap, new ProductListCallback(this));
	}
}
