/*
 * App-wide constants and shared mutable flags: API call parameters, cache paths on external
 * storage, a page size, and global booleans that any class can set and read.
 */
package com.evmeria.android.common;

import android.os.Environment;

public class Constant {
    
	public static final String API_FORMAT = "json";
	public static final String API_VERSION = "1.1";
	public static final String PRD_CALLER = "3006";
	public static final String PRD_VERSION = "1.7.0325020";
	/**
	 * Not final and not set here, so it stays null until assigned at runtime.
	 */
	public static String CHANNEL_ID;
	// 显示广告
	public static boolean isDisplayAd = true;

	public static final String TD_APP_ID = "YOUR_TD_APP_ID";

	/**
	 * Built once, when the class loads, from the external storage directory path.
	 */
	public static final String CACHEDIR_COMMON = Environment
			.getExternalStorageDirectory().getPath() + "/aps/common/";
	/**
	 * 1024 * 10 = 10240 KB, that is 10 MB.
	 */
	public static final int SAVE_FREESPACE_KB = 1024 * 10;
	public static final int PAGESIZE = 18;

	// 是否是推送消息
	public static boolean isPushMsg = false;
	
	 /**
     * 消息是否处理完了
     */
	 public static boolean isDisposeUpdateApk = false;
	 
	 /** 是否更新完了 **/
	 public static boolean IS_COMPLETE_UPDATEAPK = false;

	public static final String CACHEDIR = Environment
			.getExternalStorageDirectory().getPath() + "/appshare.ibook";
	/**
	 * Derived from CACHEDIR, for example <external>/appshare.ibook plus /data/.
	 */
	public static final String CACHEDIR_DATA = CACHEDIR + "/data/";
	public static final String CACHEDIR_CACHE = CACHEDIR + "/cache/";
	public static final String CACHEDIR_IMG = CACHEDIR + "/imgs/";
	public static final String WX_APPID = "YOUR_WX_APPID";
	public static final String WX_AppSecret = "YOUR_WX_APP_SECRET";
	
	public static final String TENCENT_OPEN_APP_ID = "YOUR_TENCENT_OPEN_APP_ID";
	public static final String TENCENT_OPEN_APP_KEY = "YOUR_TENCENT_OPEN_APP_KEY";

    public static final String TOASK_NODATA = "暂无数据";
	public static final String TOASK_NETERR = "网络异常";

	public static boolean isExit = false;
	
	/**
     * 是否需要更新
    * **/
	public static boolean UPDATE_AGE_TJ = false;
	public static boolean UPDATE_AGE_JP_BJ = false;
	public static boolean UPDATE_AGE_JP_SC = false;
	public static boolean UPDATE_AGE_ZT = false;
	public static boolean UPDATE_AGE_FL = false;
	public static boolean UPDATE_AGE = false;
	
	public static String key_pre_USERINFO = "user_info";
	
	public static final boolean DEBUG = false;
}
