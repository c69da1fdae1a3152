/*
 * Process-wide application object that owns the shared state other screens reach through the
 * static instance: the login session fields, a lazily built HttpTools, two thread pools, a static
 * activity tracker and helpers over SharedPreferences. onCreate fills the instance, builds both
 * pools and runs the push, storage, channel and speech setup, so postTask and postBackgroundTask
 * only work after it has run. Age is derived from the stored kid birthday unless setAge supplied
 * one, and logout copies that birthday into the app-setting preferences before wiping the user
 * preferences. exit schedules a reminder three days ahead, stops one pool, finishes tracked
 * activities and kills the process.
 */
package com.evmeria.android.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.format.Time;
import android.view.Gravity;
import android.widget.Toast;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.mobile.DeviceInfoManager;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.push.PushManager;
import com.evmeria.android.common.store.CommonStoreSpUtil;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ilisten.MemberInfoLoader;
import com.evmeria.android.ilisten.BookPreloadTask;
import com.evmeria.android.ilisten.AgreementDownloadTask;
import com.evmeria.android.ilisten.AppInitializer;
import com.evmeria.android.ilisten.PushNotifyReceiver;
import com.evmeria.android.ilisten.SdCardFileUtils;
import com.evmeria.android.ilisten.TraceLogger;
import com.evmeria.android.ilisten.PreferenceStore;
import com.evmeria.android.utils.ActivityManager;
import com.evmeria.roid.ibok.R;
import com.iflytek.cloud.SpeechUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressLint("SimpleDateFormat")
public class MyAppliction extends Application{
	private static MyAppliction instance=null;
	/**
	 * Sets the static instance as soon as the framework constructs the object, so statics such as
	 * showToast can use it even before onCreate runs.
	 */
	public MyAppliction(){
		instance=this;
	}
	
	/**
	 * Uses the static instance as the context and centres the toast on screen; duration is passed
	 * straight to Toast.makeText.
	 */
	public static void showToast(String text,int duration){
		Toast toast=Toast.makeText(MyAppliction.instance,text,duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
	}

	
	 public  static String websiteUrl = "http://www.storyapp.example/";
	 public static String apiUrl = "http://api.storyapp.example/api.php";
	 public static String apiUrlSecondary = "http://api.storyapp.example/api.php";
	 /**
	  * Static, so the same tracker outlives any one activity; exit calls finishAll on it before
	  * killing the process.
	  */
	 public static ActivityManager activityManager = new ActivityManager();
	public ArrayList<BaseBean> baseBeans;
	public String scope = "all";
	
	private String userId = "";
	private String userToken = "";
	private String userName = "";
	private String loginType = "";
	private String extra = "";
	public String age = "";
	/**
	 * Kept as text in yyyyMMdd form, which shouldPromptUpdate parses as the current day.
	 */
	private String today = "0";
	public ArrayList<Activity> activities = new ArrayList<>();
	/**
	 * Negative years are stored as "0". Once age is non-empty, getAge returns it unchanged instead
	 * of computing from the birthday.
	 */
	public void setAge(int years){
		 age = String.valueOf(years<0 ? 0 : years);
	}
	public String getAge(){
		String result = "0";
		
		// The fraction after the point is tenths of a year, truncated. Example: born in month 3
		// and now five years later in month 9 gives 10*6/12 = 5, so "5.5". Born in month 10 and
		// now three years later in month 4 takes the last branch: (3-1) and 10*(12-10+4)/12 = 5,
		// giving "2.5".
		if(StringUtils.isEmpty(age)){
			try{
				Time now = new Time();
				now.setToNow();
				int nowYear = now.year;
				// Time.month is zero-based, so adding one matches the 1-based months stored for
				// the birthday.
				int nowMonth = now.month + 1;
				SharedPreferences userInfo = getSharedPreferences(getString(R.string.key_pre_USERINFO), Context.MODE_PRIVATE);
				String yearKey = getString(R.string.key_KID_BIRTHDAY_YEAR), monthKey = getString(R.string.key_KID_BIRTHDAY_MONTH);
				String birthYearVal = userInfo.contains(yearKey) ? String.valueOf(userInfo.getInt(yearKey, 0)) : "";
				String birthMonthVal = userInfo.contains(monthKey) ? String.valueOf(userInfo.getInt(monthKey, 0)) : "";
				// The birthday is stored as ints; a missing one is "", not null, so valueOf throws.
				// The catch then returns "0".
				int birthYear = birthYearVal != null ? Integer.valueOf(birthYearVal) : nowYear;
				int birthMonth = birthMonthVal != null ? Integer.valueOf(birthMonthVal) : nowMonth ;
				
				if(birthYear<nowYear){
					if(birthMonth<nowMonth){
						if(nowYear - birthYear > 1)
							result = (nowYear - birthYear) + "."+(10 * (nowMonth - birthMonth)/12);
						else
							result = "1."+ (10 * (nowMonth - birthMonth)/12);
					}
					else if(birthMonth==nowMonth){
						result = ""+(nowYear - birthYear);
					}
					else
						result =  (nowYear - birthYear - 1)+"."+ (10 * (12 - birthMonth + nowMonth)/12);
				}
				else{
					// A birth year equal to or later than the current year lands here and gives
					// either "0.x" or "0".
					if(birthMonth<nowMonth)
						result = "0."+ (10 * (nowMonth - birthMonth)/12);
					else
						result = "0";
				}
			}catch(Exception e){

			}
		}
		else
		{
			result = age;
		}
		
		return result;
	}
	
	private static HttpTools httpTools;
	

	private String deviceId; // 设备ID

	/**
	 * Returns the instance set by the constructor or onCreate, and only constructs a new object
	 * when neither has happened yet.
	 */
	public static MyAppliction getInstance() {
		if (instance == null) {
			instance = new MyAppliction();
		}
		return instance;
	}

	public HttpTools getHttpTools() {
		// Built once and kept in a static field, so every caller shares the same HttpTools.
		if (httpTools == null) {
			httpTools = new AppInitializer().createHttpTools(this);
		}
		return httpTools;
	}

	public String getAppDeviceId() {
		// Only a non-empty id is kept; an empty result from DeviceInfoManager is looked up again
		// on the next call.
		if (StringUtils.isEmpty(deviceId)) {
			deviceId = DeviceInfoManager.getDeviceId(this);
		}
		return deviceId;
	}

	private ExecutorService executorService;

	/**
	 * executorService is created in onCreate and set to null in exit, so this must be called
	 * between the two.
	 */
	public void postTask(Runnable task) {
		executorService.execute(task);
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		TraceLogger.log(getClass(), "onLowMemory");
		System.gc();
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		TraceLogger.log(getClass(), "onTerminate");
		// 程序终止的时候执行
		super.onTerminate();
	}

	/**
	 * Needs both a user id and a non-empty "user_nick" preference; either one alone is not enough.
	 */
	public boolean isLoggedIn() {
		return !StringUtils.isNullOrNullStr(getLoginUserId())
				&& !StringUtils.isNullOrNullStr(PreferenceStore.getString("user_nick", ""));
	}

	/**
	 * 获取用户信息
	 * 
	 * @param userId
	 * @param isRefresh
	 */
	public void fetchUserInfo(String userId, boolean isRefresh) {
		TraceLogger.log(getClass(), "getUC");
		// Each call starts a new thread rather than using either pool.
		new Thread(new MemberInfoLoader(this, userId, isRefresh)).start();
	}

	/**
	 * 退出登录
	 */
	@SuppressLint("SimpleDateFormat")
	public void logout() {
		TraceLogger.log(getClass(), "logout");

		SharedPreferences  sp = getSharedPreferences(getString(R.string.key_pre_USERINFO), Context.MODE_PRIVATE);

		SharedPreferences preferences = getSharedPreferences(getString(R.string.key_pre_APP_SETTING), Context.MODE_PRIVATE);

		// The weibo flags are read before the user preferences are cleared so they can be written
		// back at the end.
		boolean weiboSina = sp.getBoolean(getString(R.string.key_USER_WEIBO_SINA), false);
		boolean weiboTencent = sp.getBoolean(getString(R.string.key_USER_WEIBO_TENCENT), false);

		Calendar calendar=Calendar.getInstance();

		String serverDate = preferences.getString(getString(R.string.key_TIME_SERVET), "");

		// The calendar starts at today and moves to the stored server date when that parses as
		// yyyy-MM-dd; a parse failure keeps today.
		if(!StringUtils.isEmpty(serverDate)) {
			SimpleDateFormat   simpleDateFormat   =   new   SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = simpleDateFormat.parse(serverDate);
				calendar.setTime(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// When getAge yields text that StringUtils.isNumeric accepts, the fallback birthday
		// becomes January 1 that many years back. Example: server year Y and age "5" give Y-5,
		// month 0, day 1.
		if(!StringUtils.isEmpty(MyAppliction.getInstance().getAge()) && StringUtils.isNumeric(MyAppliction.getInstance().getAge())) {
			int age = Integer.parseInt(MyAppliction.getInstance().getAge());
			calendar.set(calendar.get(Calendar .YEAR) - age, 0 , 1);
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int birthdayYear = sp.getInt(getString(R.string.key_KID_BIRTHDAY_YEAR), year);
		// The fallback adds one because Calendar.MONTH is zero-based while the stored months are
		// 1-based.
		int birthdayMonth = sp.getInt(getString(R.string.key_KID_BIRTHDAY_MONTH), month + 1);
		int birthdayDay = sp.getInt(getString(R.string.key_KID_BIRTHDAY_DAY), day);

		// The birthday goes into the app-setting preferences because the user preferences are
		// cleared below.
		Editor settingsEditor = preferences.edit();
		settingsEditor.putInt(getString(R.string.key_KID_BIRTHDAY_YEAR),birthdayYear);
		settingsEditor.putInt(getString(R.string.key_KID_BIRTHDAY_MONTH), birthdayMonth );
		settingsEditor.putInt(getString(R.string.key_KID_BIRTHDAY_DAY), birthdayDay);
		settingsEditor.commit();

		// The fields are nulled first, so the getters written back into the cleared preferences
		// return null.
		userId = null;
		userName = null;
		userToken = null;
		Editor editor = sp.edit();
		editor.clear().commit();
		editor.putString(getString(R.string.key_USER_ID), getLoginUserId());
		editor.putString(getString(R.string.key_USER_NAME), getUserName());
		editor.putString(getString(R.string.key_USER_TOKEN), getUserToken());
		editor.putString(getString(R.string.key_USER_LOGINTYPE), getLoginType()).commit();
        editor.putBoolean(getString(R.string.key_USER_WEIBO_SINA), weiboSina);
		// The flags go through the same editor after its earlier commit, so a second commit is
		// needed to save them.
		editor.putBoolean(getString(R.string.key_USER_WEIBO_TENCENT), weiboTencent).commit();
	}

	/**
	 * 退出登录，不提示用户（token失效时调用）
	 */
	public void logoutSilent() {
		logout();
	}

	/**
	 * 获取Application
	 */
	public static Context getAppContext() {
		if (instance == null)
			instance = new MyAppliction();
		return instance.getApplicationContext();
	}


	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;

		// Both queues are unbounded, so neither pool grows past its core size (20 and 25 threads).
		// The maximum size, keep-alive and DiscardPolicy only apply when a queue is full, and
		// these queues never fill.
		this.threadPool = new ThreadPoolExecutor(20, 54, 15L, TimeUnit.MICROSECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
		this.executorService = new ThreadPoolExecutor(25, 50, 10L, TimeUnit.MICROSECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());

		CommonStoreSpUtil.init(this);

		// getInstance returns this object here because instance was assigned above.
		new PushManager().onApplicationOnCreate(getInstance(), new PushNotifyReceiver());

		loadChannelId();

		// 初始化
		new AppInitializer().initialize(this);

		CommonStoreSpUtil.init(this);

		// 初始化语音组件，设置应用appid
		SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
	}


	private void loadChannelId() {
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// The key is read from the application's meta-data; if the key is absent,
			// String.valueOf stores the text "null".
			Constant.CHANNEL_ID = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getLoginUserId() {
		return userId;
	}

	public String getUserToken() {
		return userToken;
	}

	public String getUserName() {
		return userName;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setToday(String today) {
		this.today = today;
	}

	public String getToday() {
		return today;
	}


    /**
	 * 退出程序
	 */

	public void exit() {
		// 退出程序时的处理
		TraceLogger.log(getClass(), "exit");
		// The reminder is scheduled before shutdown, while the object can still reach the alarm
		// service.
		setAlarm();// 设置3天后提醒
        try {
        	// shutdown lets queued tasks keep running, but killProcess below ends them anyway.
        	executorService.shutdown();
            executorService = null;
        } catch (Exception e){}

		activityManager.finishAll();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * 设置提醒，3天后
	 * */
	private void setAlarm() {
		TraceLogger.log(getClass(), "setAlarm");
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		String ALARM_ACTION = "com.evmeria.android.ibook.alarm.20121026";
		Intent intentAlarm = new Intent(ALARM_ACTION);


		// The alarm is matched by its action and request code 0, so cancelling first leaves at
		// most one pending reminder.
		PendingIntent sender = PendingIntent.getBroadcast(getAppContext(), 0, intentAlarm, 0);
		am.cancel(sender);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 3);
		SharedPreferences preferences = getSharedPreferences("app_setting", Context.MODE_PRIVATE);
		// The trigger time is also saved under "app_alarm" in "app_setting". RTC does not wake a
		// sleeping device, so the alarm fires at the next wake-up after that time.
		preferences.edit().putLong("app_alarm", calendar.getTimeInMillis()).commit();
		am.set(AlarmManager.RTC, calendar.getTimeInMillis(), sender);
	}

	/**
	 * 确认是否提示更新
	 */
	public static boolean checkUpdatePrompt(MyAppliction app) {
		return app.shouldPromptUpdate();
	}

	/**
	 * 比较当天日期与上次提示更新的日期
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean shouldPromptUpdate() {
		// The stored prompt date uses yyyy-MM-dd while today uses yyyyMMdd, so each string has its
		// own format.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat todayFormat = new SimpleDateFormat("yyyyMMdd");
		SharedPreferences preferences = getSharedPreferences(getString(R.string.key_pre_APP_SETTING), Context.MODE_PRIVATE);
		Date thisDate;
		Date preDate;
		Calendar cal;
		Calendar calThis;
		try {
			String str = preferences.getString("updateapk_prompt_time", "");
			if (!StringUtils.isEmpty(str)) {

				thisDate = todayFormat.parse(today);
				calThis = Calendar.getInstance();
				calThis.setTime(thisDate);

				preDate = simpleDateFormat.parse(str);
				cal = Calendar.getInstance();
				cal.setTime(preDate);

				// The result is false only when today is before the stored prompt date. A missing
				// date, a parse failure or an equal or later day all return true.
				if (calThis.compareTo(cal) < 0) {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	private ThreadPoolExecutor threadPool;

	/**
	 * Runs on threadPool, which, like executorService, exists only after onCreate.
	 */
	public void postBackgroundTask(Runnable task) {
		this.threadPool.execute(task);
	}

	@SuppressLint("SimpleDateFormat")
	public void preloadAd(int wPx, int hPx) {
		TraceLogger.log(getClass(), "preload");
		// The task is queued only when a network is available; the pixel size goes to
		// BookPreloadTask.
		if (NetworkUtils.isNetworkAvailable(this)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("type", "android");
			params.put("width_px", String.valueOf(wPx));
			params.put("height_px", String.valueOf(hPx));
			params.put("need", "ad");
			MyAppliction.getInstance().postBackgroundTask(new BookPreloadTask(this, wPx, hPx));// 预加载广告
		}
	}

	public static void recordVersion(MyAppliction app, String currentVersionName) {
		app.updateOldVersion(currentVersionName);
	}

	/**
	 * 记录当前版本号，版本变化时设置更新标记
	 */
	private void updateOldVersion(String currentVersionName) {
		SharedPreferences preferences = getSharedPreferences(getString(R.string.key_pre_APP_SETTING), Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// The default "null" marks that no version has been recorded yet.
		String oldVersion = preferences.getString("old_version", "null");
		if ("null".equals(oldVersion)) {
			editor.putString("old_version", currentVersionName);
			editor.commit();
		}
		// Any version change, including the first recorded one, sets
		// Constant.IS_COMPLETE_UPDATEAPK and stores the new name.
		if (!oldVersion.equals(currentVersionName)) {
			Constant.IS_COMPLETE_UPDATEAPK = true;
			editor.putString("old_version", currentVersionName);
			editor.commit();
		}
	}
	/**
	 * 在后台获取协议文档
	 */
	
	public void fetchAgreement() {
		TraceLogger.log(getClass(), "getDoc");
		// Nothing happens when external storage is not mounted. The stored "xieyi_ver" value,
		// "1.0" by default, goes to a download task on a new thread.
		if (SdCardFileUtils.isExternalStorageMounted()) {
			SharedPreferences preferences = getSharedPreferences("app_setting", Context.MODE_PRIVATE);
			String agreementVersion = preferences.getString("xieyi_ver", "1.0");
			new Thread(new AgreementDownloadTask(this, agreementVersion)).start();
		}

	}

}
