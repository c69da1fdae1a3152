package com.evmeria.android.ibook;

import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.evmeria.android.common.push.PushManager;
import com.evmeria.roid.ibok.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 主界面：底部标签页（首页、推荐、动态、口袋、更多），各标签页的界面通过 getParent() 切换回首页。
 * 由推送打开时，extras 中的 "pramas_push" 指明要打开的本地页面。
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {
	public static final String TAB_INDEX = "index";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab);
		// 标签页按类名指明界面：各界面随其所属的 issue 加入构建
		addTab(TAB_INDEX, getString(R.string.tab_index), "IndexActivity");
		addTab("recommend", getString(R.string.tab_recommend), "RecommendActivity");
		addTab("dynamic", getString(R.string.tab_dynamic), "DynamicActivity");
		addTab("pocket", getString(R.string.tab_pocket), "PocketGroupActivity");
		addTab("more", getString(R.string.tab_more), "MoreActivity");
		handlePush(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handlePush(intent);
	}

	/**
	 * 加入一个标签页，tag 为标签名，content 为其界面
	 */
	protected void addTab(String tag, CharSequence label, Class<?> content) {
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(label).setContent(new Intent(this, content)));
	}

	/**
	 * 加入一个标签页，screen 为本包中界面的类名
	 */
	protected void addTab(String tag, CharSequence label, String screen) {
		TabHost tabHost = getTabHost();
		Intent content = new Intent().setClassName(this, getClass().getPackage().getName() + "." + screen);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(label).setContent(content));
	}

	/**
	 * 切换到首页标签
	 */
	public void selectIndexTab() {
		getTabHost().setCurrentTabByTag(TAB_INDEX);
	}

	/**
	 * 打开推送消息所指的本地页面：图书详情、标签或分类的书单、网页
	 */
	@SuppressWarnings("unchecked")
	void handlePush(Intent intent) {
		Bundle extras = intent == null ? null : intent.getExtras();
		Serializable data = extras == null ? null : extras.getSerializable(PushManager.KEY_PRAMAS_PUSH);
		if (!(data instanceof Map)) {
			return;
		}
		intent.removeExtra(PushManager.KEY_PRAMAS_PUSH);
		Map<String, String> push = (Map<String, String>) data;
		String target = push.get(PushManager.KEY_TARGET);
		String title = push.get(PushManager.KEY_TITLE);
		Bundle b = new Bundle();
		String screen;
		if (PushManager.TARGET_LOCAL_DETAIL.equals(target)) {
			screen = "DetailActivity";
			b.putString("book_id", push.get(PushManager.KEY_OBJ_ID));
			b.putString("from", "push");
		} else if (PushManager.TARGET_LOCAL_LIST_TAG.equals(target)) {
			screen = "BookListActivity";
			HashMap<String, String> sendData = new HashMap<String, String>();
			sendData.put("keyword", push.get(PushManager.KEY_TAG));
			sendData.put("page", "1");
			sendData.put("pagesize", String.valueOf(18));
			b.putString("title", title != null ? title : push.get(PushManager.KEY_TAG));
			b.putString("method", "book.searchBook");
			b.putSerializable("sendData", sendData);
		} else if (PushManager.TARGET_LOCAL_LIST_CATE.equals(target)) {
			screen = "BookListActivity";
			HashMap<String, String> sendData = new HashMap<String, String>();
			sendData.put("catfilter", push.get(PushManager.KEY_OBJ_ID));
			sendData.put("pagesize", String.valueOf(18));
			sendData.put("listtype", "update");
			b.putString("title", title);
			b.putString("method", "book.getBookList");
			b.putSerializable("sendData", sendData);
		} else if (PushManager.TARGET_LOCAL_WEBVIEW.equals(target)) {
			screen = "WebInnerActivity";
			b.putString("url", push.get(PushManager.KEY_URL));
			b.putString("title", title);
		} else {
			return;
		}
		Intent open = new Intent();
		open.setClassName(this, getClass().getPackage().getName() + "." + screen);
		open.putExtras(b);
		try {
			startActivity(open);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
