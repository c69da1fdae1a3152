/*
 * Wraps the Umeng PushAgent for the app. enable() sets quiet hours and debug logging, then turns
 * pushes on. onApplicationOnCreate() installs a PushClickHandler that wraps the caller's
 * PushReciverInterface, and may start AddAliasTask on a background thread. addTag() runs
 * AddTagTask on a new thread for each call, and getParams() turns a message's extra string into
 * key/value pairs.
 */
package com.evmeria.android.common.push;

import android.content.Context;

import com.evmeria.android.common.store.CommonStoreSpUtil;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.ilisten.AddAliasTask;
import com.evmeria.android.ilisten.AddTagTask;
import com.evmeria.android.ilisten.PushClickHandler;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.HashMap;

public class PushManager {

	public static final String KEY_TITLE = "title";
	public static final String KEY_URL = "url";
	public static final String KEY_OBJ_ID = "obj_id";
	public static final String KEY_TAG = "tag";
	public static final String KEY_PRAMAS_PUSH = "pramas_push";

	public static final String KEY_TARGET = "target";
	public static final String TARGET_BROWSER = "browser";/** 浏览器 出现条件：收到appshare推送url暨外链的消息点击后执行的动作  **/
	public static final String TARGET_DOWNLOAD = "download";/** 下载 出现条件：收到appshare推送文件暨下载中心的文件的消息点击后执行的动作  **/
	public static final String TARGET_COMMAND = "command";/** 统计command  **/
    public static final String TARGET_LOCAL_DETAIL = "local_detail";/**
         * 本地宿主页面（图书详情等）
         */
    public static final String TARGET_LOCAL_LIST_TAG = "local_list_tag";/**
         * 本地宿主页面（tag）
         */
    public static final String TARGET_LOCAL_LIST_CATE = "local_list_cate";/**
         * 本地宿主页面（书库）
         */
    public static final String TARGET_GOPAGE = "go_page";/**
         * 本地宿主页面（排行，发现等页面）
         */
    public static final String TARGET_LOCAL_LIST_TOPIC = "local_list_topic";/**
         * 本地宿主页面（推荐页主题精选，文化产区，排行主题等主题对应的精选列表）
         */
    public static final String TARGET_LOCAL_WEBVIEW = "local_webview";
    
    public static final String TARGET_AUTHOR_WORKS_LIST = "author_works_list";/** 作者全部作品 **/

	private static final String KEY_PUSH_ADD_ALIAS = "is_push_add_alias";// 友盟推送 设置 别名

	private void setOnReciver(Context context, PushReciverInterface pri) {
		// The handler gets this manager and the callback; notification clicks go to it, not to any
		// earlier handler set on the agent.
		PushClickHandler clickHandler = new PushClickHandler(this, pri);
		PushAgent.getInstance(context).setNotificationClickHandler(clickHandler);
	}

	public void enable(Context context) {
		PushAgent mPushAgent = PushAgent.getInstance(context);
		// Arguments are start hour, start minute, end hour, end minute, so the quiet period runs
		// from 23:00 to 07:00.
		mPushAgent.setNoDisturbMode(23, 0, 7, 0);
		mPushAgent.setDebugMode(LogUtils.LOG);
		mPushAgent.enable();
	}

	public void addTag(Context context, String... tags) {
		// Each call starts its own thread, so several calls may run at once with no ordering
		// between them.
		Thread thread = new Thread(new AddTagTask(this, context, tags));
		thread.start();
	}

	public String getDeviceToken(Context context) {
		return UmengRegistrar.getRegistrationId(context);
	}

	public void onApplicationOnCreate(Context context, PushReciverInterface pri) {
		setOnReciver(context, pri);
		// The stored flag defaults to true, so the alias task runs when no value has ever been
		// saved.
		if (CommonStoreSpUtil.getValue(KEY_PUSH_ADD_ALIAS, true)) {
			Thread mAddAliasThread = new Thread(new AddAliasTask(this, context));
			mAddAliasThread.start();
		}
	}

	public interface PushReciverInterface {
		public void onMessageReceive(Context context, String pushMessage);

		public void onNotifyClickReceive(Context context, String pushMessage);
	}

	public static final String NAME = "com.evmeria.android.common.push.PushManager";

	/**
	 * Splits on ';' and then only at the first '=', so "url=a=b;title=x" gives url→"a=b" and
	 * title→"x". Pieces without '=' are skipped, a repeated key keeps its last value, and a null
	 * input throws NullPointerException.
	 */
	public static HashMap<String, String> getParams(String msgExtStr) {
		HashMap<String, String> params = new HashMap<String, String>();
		String[] kvs = msgExtStr.split(";");
		for (String kv : kvs) {
			String[] pair = kv.split("=", 2);
			if (pair != null && pair.length == 2) {
				params.put(pair[0], pair[1]);
			}
		}
		return params;
	}

}
