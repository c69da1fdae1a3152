/*
 * Stores the server's auto-run settings in the "app_setting" preferences and schedules one
 * reminder from them. check does nothing until initConfig has stored enable "1". It saves the due
 * time under "app_alarm", so repeat calls while a reminder is pending leave that reminder alone.
 */
package com.evmeria.android.ilisten;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.core.MyAppliction;

/**
 * 自动运行配置：服务器 setting.autorun 中的 enable（"1" 开启）与 days（提醒间隔天数）。
 * check 在开启时保证有一个阅读提醒（AlarmReceiver 的广播）排在 days 天后。
 */
public class AutoRunManager {
	static final String ALARM_ACTION = "com.evmeria.android.ibook.alarm.20121026";

	/**
	 * 保存服务器下发的自动运行配置
	 */
	public void initConfig(MyAppliction app, BaseBean autorun) {
		SharedPreferences.Editor editor = app.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
		// A key the server leaves out keeps its earlier stored value.
		if (autorun.containKey("enable")) {
			editor.putBoolean("autorun_enable", "1".equals(autorun.getStr("enable")));
		}
		if (autorun.containKey("days")) {
			// A days value that is not a number is printed and skipped, so the old interval stays.
			try {
				editor.putInt("autorun_days", Integer.parseInt(autorun.getStr("days")));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		editor.commit();
	}

	/**
	 * 开启时，若没有未到期的提醒，就设置 days 天后的提醒
	 */
	public void check(MyAppliction app) {
		SharedPreferences preferences = app.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
		if (!preferences.getBoolean("autorun_enable", false)) {
			return;
		}
		long now = System.currentTimeMillis();
		// A stored due time still in the future means a reminder is pending, so none is added.
		if (preferences.getLong("app_alarm", 0) > now) {
			return;
		}
		// With no stored interval, days is 3 and the reminder falls 3 × INTERVAL_DAY ms from now.
		// INTERVAL_DAY is a long, so the product is computed in long.
		long due = now + preferences.getInt("autorun_days", 3) * AlarmManager.INTERVAL_DAY;
		// The same request code and intent return the same PendingIntent, so set replaces any
		// earlier alarm for it rather than adding a second one.
		PendingIntent sender = PendingIntent.getBroadcast(app, 0, new Intent(ALARM_ACTION),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, due, sender);
		preferences.edit().putLong("app_alarm", due).commit();
	}
}
