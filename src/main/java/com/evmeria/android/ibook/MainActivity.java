/*
 * Builds five bottom tabs, each showing its own activity, and opens the screen a push message
 * points to. onCreate adds the tabs and then checks the launch intent. onNewIntent does the same
 * for an intent delivered to the running instance, so a push that arrives while the tabs are open
 * still opens its screen. handlePush takes the payload off the intent before opening anything.
 */
package com.evmeria.android.ibook;

import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.evmeria.android.common.Constant;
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
	/**
	 * Used both to add the home tab and by selectIndexTab to switch to it, so both always name the
	 * same tab.
	 */
	public static final String TAB_INDEX = "index";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab);
		addTab(TAB_INDEX, getString(R.string.tab_index), IndexActivity.class);
		addTab("recommend", getString(R.string.tab_recommend), RecommendActivity.class);
		addTab("dynamic", getString(R.string.tab_dynamic), DynamicActivity.class);
		addTab("pocket", getString(R.string.tab_pocket), PocketGroupActivity.class);
		addTab("more", getString(R.string.tab_more), MoreActivity.class);
		handlePush(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// With setIntent, a later getIntent() returns this newest intent, the one whose push extra
		// handlePush is about to remove.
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
		// A null intent, missing extras, or a payload that is not a Map all end in the return
		// below, and nothing opens.
		Bundle extras = intent == null ? null : intent.getExtras();
		Serializable data = extras == null ? null : extras.getSerializable(PushManager.KEY_PRAMAS_PUSH);
		if (!(data instanceof Map)) {
			return;
		}
		// Removing the extra before opening the screen means a later getIntent(), for example
		// after the activity is recreated, no longer carries the push, so the same screen does not
		// open twice.
		intent.removeExtra(PushManager.KEY_PRAMAS_PUSH);
		Map<String, String> push = (Map<String, String>) data;
		String target = push.get(PushManager.KEY_TARGET);
		String title = push.get(PushManager.KEY_TITLE);
		Bundle b = new Bundle();
		Class<?> screen;
		// The constant's equals is called, so a null target raises no exception; it matches no
		// branch and reaches the return at the end.
		if (PushManager.TARGET_LOCAL_DETAIL.equals(target)) {
			screen = DetailActivity.class;
			b.putString("book_id", push.get(PushManager.KEY_OBJ_ID));
			b.putString("from", "push");
		} else if (PushManager.TARGET_LOCAL_LIST_TAG.equals(target)) {
			screen = BookListActivity.class;
			HashMap<String, String> sendData = new HashMap<String, String>();
			sendData.put("keyword", push.get(PushManager.KEY_TAG));
			sendData.put("page", "1");
			sendData.put("pagesize", String.valueOf(Constant.PAGESIZE));
			// The tag list falls back to the tag as its title: a push with tag "dinosaur" and no
			// title opens a list titled "dinosaur".
			b.putString("title", title != null ? title : push.get(PushManager.KEY_TAG));
			b.putString("method", "book.searchBook");
			b.putSerializable("sendData", sendData);
		} else if (PushManager.TARGET_LOCAL_LIST_CATE.equals(target)) {
			screen = BookListActivity.class;
			HashMap<String, String> sendData = new HashMap<String, String>();
			sendData.put("catfilter", push.get(PushManager.KEY_OBJ_ID));
			sendData.put("pagesize", String.valueOf(Constant.PAGESIZE));
			sendData.put("listtype", "update");
			b.putString("title", title);
			b.putString("method", "book.getBookList");
			b.putSerializable("sendData", sendData);
		} else if (PushManager.TARGET_LOCAL_WEBVIEW.equals(target)) {
			screen = WebInnerActivity.class;
			b.putString("url", push.get(PushManager.KEY_URL));
			b.putString("title", title);
		} else {
			// An unknown target opens nothing, and its extra has already been removed.
			return;
		}
		Intent open = new Intent(this, screen);
		open.putExtras(b);
		try {
			// If no activity matches, the exception is only printed and the user stays on the
			// tabs.
			startActivity(open);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
