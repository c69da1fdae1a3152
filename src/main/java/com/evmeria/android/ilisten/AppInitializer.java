/*
 * Performs application startup: it sets up statistics, cache directories and the image loader,
 * starts a background cleanup of stale API cache files, and restores the signed-in user from
 * shared preferences into the application singleton. createHttpTools separately assembles the API
 * client from fixed request parameters, a signing seed read from a raw resource, a TokenHandler
 * for token access and logout, and an ApiCacheManager for response caching.
 */
package com.evmeria.android.ilisten;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.mobile.DeviceInfoManager;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.util.ImageLoaderUtils;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.utils.UpdateApkService;
import com.evmeria.roid.ibok.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class AppInitializer {
	public void initialize(Application app){
		AppAgent.init(app, "YOUR_APP_KEY", Constant.CHANNEL_ID);
		LogUtils.LOG = false;
	
		// initialize cache directories
		prepareCacheDir();
    	// Runs after prepareCacheDir, which creates Constant.CACHEDIR.
    	SdCardFileUtils.recreateDir(Constant.CACHEDIR_IMG);
    	
		// clean cache files
		new ApiCacheManager().cleanCache();
		
		// initialize image cache
		ImageLoaderUtils.initImageLoader(app.getApplicationContext(), 
				ImageLoaderUtils.getDisplayImageOptions(true,
				R.drawable.i_def_nopic_200x200,
				R.drawable.i_def_nopic_200x200,
				R.drawable.i_def_nopic_200x200,-1,-1),
				new File(Constant.CACHEDIR_IMG), new DefaultKeyGenerator(), false);
		
		// The debug flag is turned off before this second init call.
		AppAgent.DEBUG=false;
        AppAgent.init(app);
		
		// Runs last, after the cache directories and image loader are set up.
		initUserData(app);
	}
	
	private void initUserData(Application app) {
		TraceLogger.log(getClass(), "initAppData");
		// 替换老版应用更新的安装包
		File file = new File(UpdateApkService.apkPath);
		// A leftover update package is removed on every start.
		if (file.exists()) {
			file.delete();
		}
		
        SharedPreferences preferences = app.getSharedPreferences(app.getString(R.string.key_pre_USERINFO), Context.MODE_PRIVATE);
        
        // Missing preference entries become empty strings, so a signed-out state is an empty user
        // id, name and token.
        MyAppliction.getInstance().setUserId(preferences.getString(app.getString(R.string.key_USER_ID), ""));
        MyAppliction.getInstance().setUserName(preferences.getString(app.getString(R.string.key_USER_NAME), ""));
        MyAppliction.getInstance().setUserToken(preferences.getString(app.getString(R.string.key_USER_TOKEN), ""));
    }
	
	public HttpTools createHttpTools(Application app){
		// APP_KEY CALLER_ID
    	HashMap<String, String> params = new HashMap<String, String>();
    	params.put("caller", Constant.PRD_CALLER);
    	params.put("format", Constant.API_FORMAT);
    	params.put("ver", Constant.API_VERSION);
    	params.put("prd_ver", Constant.PRD_VERSION);
    	params.put("mode", android.os.Build.MODEL);
		params.put("device_id", DeviceInfoManager.getDeviceId(app));
		
		// seed from resource
		StringBuffer sb = new StringBuffer();
		// The raw resource holds one entry per CRLF-separated line; each is converted with
		// StringUtils.bin2Char, and the joined result is passed through SignatureBuilder before
		// being handed to HttpTools.
		String seed = SdCardFileUtils.readStream(app.getResources().openRawResource(R.raw.seed_3006));
		String[] seedarr = seed.split("\r\n");
		for (String scode : seedarr) {
			sb.append(StringUtils.bin2Char(scode));
		}
		String seedChar = sb.toString();
		seedChar = SignatureBuilder.buildSignature(seedChar);
		TokenHandler handler = new TokenHandler(this);
		// Each HttpTools gets its own ApiCacheManager, but that class keeps its settings in static
		// fields, so all instances share them.
		HttpTools api =  new HttpTools(MyAppliction.apiUrl, MyAppliction.apiUrlSecondary,
				params, app.getResources().getStringArray(R.array.api_asyn_arr),
				app.getResources().getStringArray(R.array.api_httpget_arr), seedChar, handler,
				new ApiCacheManager(), app);
		return api;
	}

	private void prepareCacheDir(){
    	// construct cache file directories
		File cacheDir = new File(Constant.CACHEDIR);
		if (!cacheDir.exists()){
			cacheDir.mkdirs();
		}
		
		// cache directory for this app alone
		String chmod = "chmod 700 " + cacheDir.getAbsolutePath();
		// chmod 700 limits the cache directory to its owning user; failures are only printed or
		// ignored, so startup continues either way.
		Runtime runtime = Runtime.getRuntime();
		try {
			runtime.exec(chmod);
		} catch (IOException e2) {
			e2.printStackTrace();
		} catch (Exception e){
			
		}
    }
}
