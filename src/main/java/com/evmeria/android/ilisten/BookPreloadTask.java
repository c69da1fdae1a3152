/*
 * Runs one book.preload request carrying the screen size and spreads its response across shared
 * preferences, the app's today value, static flags on Constant, the book database, the image
 * cache, and the cache and autorun managers. Each response section (setting, product_info,
 * push_msg, ad, and setting's cache and autorun) is handled on its own, so a missing section skips
 * only its own step. The closing AutoRunManager check runs whether or not the request succeeded.
 */
package com.evmeria.android.ilisten;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.roid.ibok.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BookPreloadTask implements Runnable {
	final MyAppliction app;
	private final int widthPx;
	private final int heightPx;

	public BookPreloadTask(MyAppliction app, int widthPx, int heightPx) {
		this.app = app;
		this.widthPx = widthPx;
		this.heightPx = heightPx;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "android");
		params.put("width_px", String.valueOf(widthPx)); // 设备分辨率宽
		params.put("height_px", String.valueOf(heightPx)); // 设备分辨率高
		params.put("need", "ad");
		Response response = MyAppliction.getInstance().getHttpTools().requestToParse("book.preload", params);
		if (response.status == ResponseState.NORMAL) {
			BaseBean response_jo = response.getMap();

			BaseBean product_info_jo = null;
			BaseBean setting_jo = null;
			// A section of the wrong type throws ClassCastException here and is only logged;
			// product_info_jo may already be set while setting_jo stays null.
			try {
				product_info_jo = (BaseBean) response_jo.get("product_info");
				setting_jo = (BaseBean) response_jo.get("setting");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (setting_jo != null) {

				// server_time is stored raw before parsing, so it is kept even when the parse
				// below fails.
				SharedPreferences.Editor editor = app.getSharedPreferences(app.getString(R.string.key_pre_APP_SETTING), Context.MODE_PRIVATE).edit();
				editor.putString(app.getString(R.string.key_TIME_SERVET), setting_jo.getStr("server_time"));
				editor.commit();

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

				try {
					// Only the leading yyyy-MM-dd part has to parse, because DateFormat.parse
					// ignores trailing text such as a time of day; dashes are then dropped for
					// setToday, and a parse failure leaves today unchanged.
					Date date = sdf.parse(setting_jo.getStr("server_time"));
					sdf = new SimpleDateFormat("yyyyMMdd");
					app.setToday(sdf.format(date));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			if (product_info_jo != null) {
				// Every product field is copied under its own key into app_info, together with the
				// top-level product_upgrade value, in a single commit.
				SharedPreferences.Editor editor = app.getSharedPreferences("app_info", Context.MODE_PRIVATE).edit();
				editor.putString("prd_code", product_info_jo.getStr("prd_code"));
				editor.putString("prd_api_caller", product_info_jo.getStr("prd_api_caller"));
				editor.putString("prd_name", product_info_jo.getStr("prd_name"));
				editor.putString("prd_version", product_info_jo.getStr("prd_version"));
				editor.putString("prd_requirement", product_info_jo.getStr("prd_requirement"));
				editor.putString("prd_icon_url", product_info_jo.getStr("prd_icon_url"));
				editor.putString("prd_tags", product_info_jo.getStr("prd_tags"));
				editor.putString("prd_description", product_info_jo.getStr("prd_description"));
				editor.putString("new_feature", product_info_jo.getStr("new_feature"));
				editor.putString("prd_download_url", product_info_jo.getStr("prd_download_url"));
				editor.putString("prd_info_url", product_info_jo.getStr("prd_info_url"));
				editor.putString("prd_type", product_info_jo.getStr("prd_type"));
				editor.putString("prd_mode", product_info_jo.getStr("prd_mode"));
				editor.putString("in_status", product_info_jo.getStr("in_status"));
				editor.putString("product_upgrade", response_jo.getStr("product_upgrade"));
				editor.commit();
				String prdVersion = product_info_jo.getStr("prd_version");
				MyAppliction.recordVersion(app, prdVersion);

				// Compared number by number, a missing or non-numeric part as 0.
				if (StringUtils.compareVersions(Constant.PRD_VERSION, prdVersion) < 0 && MyAppliction.checkUpdatePrompt(app)) {
					// The flag is raised only when the running build's PRD_VERSION is older than
					// the server's and checkUpdatePrompt allows a prompt; nothing here clears it.
					Constant.isDisposeUpdateApk = true;
				}
			}

			// Both a Java null and the literal string "null" count as absent, here and for the ad
			// section.
			if (response_jo.get("push_msg") != null && !"null".equals(response_jo.get("push_msg"))) {
				ArrayList<BaseBean> pushMsgJas = null;
				try {
					pushMsgJas = (ArrayList<BaseBean>) response_jo.get("push_msg");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (pushMsgJas != null) {
					// Messages reach the database before the flag is set, so anything that sees
					// isPushMsg can find them already stored.
					BookDatabaseHelper.getInstance().savePushMsgs(pushMsgJas);
					Constant.isPushMsg = true;
				}
			}

			if (response_jo.get("ad") != null && !"null".equals(response_jo.get("ad"))) {
				BaseBean ad_jo = (BaseBean) response_jo.get("ad");
				if (ad_jo.get("home") != null && !"null".equals(ad_jo.get("home"))) {
					ArrayList<BaseBean> adJas = null;
					try {
						adJas = (ArrayList<BaseBean>) ad_jo.get("home");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (adJas != null) {
						// Ad records are saved first, then each ad's image URL is cached into
						// CACHEDIR_IMG one by one.
						BookDatabaseHelper.getInstance().saveAds(adJas);
						// 广告位图片
						ImageLoader imageLoader = ImageLoader.getInstance();
						for (BaseBean itemAd_jo : adJas) {
							imageLoader.cacheDrawableFile(itemAd_jo.getStr("image"), Constant.CACHEDIR_IMG);
						}
					}
				}

			}

			if (setting_jo != null) {
				// cache and autorun are optional; when present, each one configures its own
				// manager.
				Object cache = setting_jo.get("cache");
				if (cache != null) {
					BaseBean cache_jo = (BaseBean) cache;
					ApiCacheManager manager = new ApiCacheManager();
					manager.saveConfig(cache_jo);
				}

				Object autorun = setting_jo.get("autorun");
				if (autorun != null) {
					BaseBean autorun_jo = (BaseBean) autorun;
					AutoRunManager autoRunManager = new AutoRunManager();
					autoRunManager.initConfig(MyAppliction.getInstance(), autorun_jo);
				}
			}
		}

		// This is also reached after a failed or abnormal response, so every run ends with the
		// autorun check.
		AutoRunManager autoRunManager = new AutoRunManager();
		autoRunManager.check(MyAppliction.getInstance());
	}
}
