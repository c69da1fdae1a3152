/*
 * Holds three separate helpers. finishAll closes every activity recorded in the application's list
 * and empties that list, openMarketComment opens the store page for this package, and sendKeyCode
 * injects one key press from a new thread.
 */
package com.evmeria.android.utils;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.evmeria.android.core.MyAppliction;

import java.util.ArrayList;

/**
 * 界面管理：关闭所有界面、去应用市场评分、模拟按键
 */
public class ActivityManager {

	/**
	 * 关闭应用登记的所有界面（BaseActivity 在 MyAppliction.activities 中登记）
	 */
	public void finishAll() {
		// Loops over a copy, so an activity that changes the shared list while it finishes does
		// not disturb the iteration.
		ArrayList<Activity> activities = new ArrayList<Activity>(MyAppliction.getInstance().activities);
		for (Activity activity : activities) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing after the loop leaves the list empty, including entries skipped because they
		// were already finishing.
		MyAppliction.getInstance().activities.clear();
	}

	/**
	 * 打开应用市场中本应用的页面，供用户评分
	 */
	public static void openMarketComment(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		// NEW_TASK lets a context that is not an activity, such as the application, start the
		// store screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			MyAppliction.showToast("没有找到应用市场", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 模拟按下并松开一个按键（如 4 为返回键）；Instrumentation 不能在主线程发送按键，故另起线程
	 */
	public static void sendKeyCode(final int keyCode) {
		new Thread() {
			@Override
			public void run() {
				try {
					new Instrumentation().sendKeyDownUpSync(keyCode);
				} catch (Exception e) {
					// A failed key injection is only printed, and the caller is never told.
					e.printStackTrace();
				}
			}
		}.start();
	}
}
