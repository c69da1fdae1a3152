/*
 * Posts a reminder notification when the broadcast carries the one action it checks; other actions
 * are ignored. The notification opens WelcomeActivity, cancels itself when tapped and shows one of
 * three texts. The receiver also writes 0 to "app_alarm" in the "app_setting" preferences.
 */
package com.evmeria.android.ibook;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.evmeria.android.core.MyAppliction;
import com.evmeria.roid.ibok.R;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if("com.evmeria.android.ibook.alarm.20121026".equals(action)){
			Notification notification = new Notification(R.drawable.ic_launcher, "小书虫", System.currentTimeMillis());
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			// Request code 0 with FLAG_UPDATE_CURRENT makes every alarm reuse one PendingIntent
			// and update it instead of adding another.
			PendingIntent contentIntent = PendingIntent.getActivity(MyAppliction.getAppContext(), 0, new Intent(context, WelcomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
			// With three entries, nextInt(content.length) yields 0, 1 or 2, so the index is always
			// valid.
			String[] content = new String[]{"今晚看啥书呢？来小书虫看看其他孩子在看什么书吧！","来用用小书虫吧，从小养成阅读习惯将会受益终生哟！","孩子成绩有提高，买几本好书奖励他吧！"};
			// One of the messages, picked at random.
			notification.setLatestEventInfo(context, "小书虫", content[new Random().nextInt(content.length)], contentIntent);
			SharedPreferences sp = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
			Editor et = sp.edit();
			// commit writes the reset value synchronously, before the notification is posted.
			et.putLong("app_alarm", 0);
			et.commit();
			NotificationManager notifyManager =  (NotificationManager)MyAppliction.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
			// The id is fixed at R.string.app_name, so a later alarm replaces the earlier
			// notification instead of stacking another.
			notifyManager.notify(R.string.app_name, notification);
		}
			
	}

}
