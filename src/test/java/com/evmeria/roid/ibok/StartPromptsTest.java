/*
 * Checks prompts raised outside any screen. A stored forced upgrade plus
 * Constant.isDisposeUpdateApk makes NetErrorActivity start UpdateDilaogActivity with no cancel
 * button and back ignored. An alarm broadcast posts a reminder that opens WelcomeActivity and
 * resets "app_alarm" to 0. Push messages of key=value pairs split by ";" go to PushAgent.click and
 * are routed by "target". The static update flag and the stub catalog are shared state, so the
 * version test restores both in finally.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;

import apistub.ApiStubServer;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.controls.UpdateDilaogActivity;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.BookListActivity;
import com.evmeria.android.ibook.MainActivity;
import com.evmeria.android.ibook.MoreActivity;
import com.evmeria.android.ibook.NetErrorActivity;
import com.evmeria.android.ibook.WelcomeActivity;
import com.evmeria.android.ilisten.BookPreloadTask;
import com.evmeria.android.ilisten.PreloadProductRunnable;
import com.umeng.message.PushAgent;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What reaches the user from outside a screen: the update prompt, the reminder alarm, a push. */
@RunWith(RobolectricTestRunner.class)
public class StartPromptsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aForcedUpdatePromptCannotBeLeftWithBack() {
		app.getSharedPreferences("app_info", 0).edit().putString("prd_version", "1.8.0101010")
				.putString("prd_download_url", "http://127.0.0.1/dl/ibook.apk").putString("product_upgrade", "force")
				.commit();
		// NetErrorActivity starts the update prompt on setup because of this static flag and the
		// stored upgrade data.
		Constant.isDisposeUpdateApk = true;
		NetErrorActivity screen = Robolectric.buildActivity(NetErrorActivity.class).setup().get();
		Intent prompt = shadowOf(screen).getNextStartedActivity();
		UpdateDilaogActivity update = Robolectric.buildActivity(UpdateDilaogActivity.class, prompt).setup().get();
		assertEquals(View.GONE, update.findViewById(R.id.updateapk_cancel_btn).getVisibility());
		// A full back press, down then up, must leave the prompt open.
		update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(update.isFinishing());
	}

	@Test
	public void theAlarmRaisesTheReminder() {
		app.getSharedPreferences("app_setting", 0).edit().putLong("app_alarm", 123L).commit();
		app.sendBroadcast(new Intent("com.evmeria.android.ibook.alarm.20121026"));
		shadowOf(Looper.getMainLooper()).idle();
		// The reminder is posted under the id R.string.app_name, and its content intent opens
		// WelcomeActivity.
		Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(R.string.app_name);
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(0L, app.getSharedPreferences("app_setting", 0).getLong("app_alarm", -1));
	}

	@Test
	public void aPushForABookOpensMainWithItsExtras() {
		ApiStubSupport.point();
		PushAgent.getInstance(app).click("target=local_detail;obj_id=59;title=Counting");
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// obj_id travels in the "pramas_push" map, and MainActivity then starts a screen with it
		// as "book_id".
		assertEquals("59", ((Map<?, ?>) main.getSerializableExtra("pramas_push")).get("obj_id"));
		MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertEquals("59", shadowOf(screen).getNextStartedActivity().getStringExtra("book_id"));
	}

	@Test
	public void aPushForACategoryListsItForTheStoredKidsAge() {
		ApiStubServer server = ApiStubSupport.point();
		Time now = new Time(); // the app's clock
		now.setToNow();
		// The birthday is four years back in the current month. Time.month counts from 0, so +1
		// stores the 1-based month, and "4" is expected as the age sent with book.getBookList.
		app.getSharedPreferences(app.getString(R.string.key_pre_USERINFO), 0).edit()
				.putInt(app.getString(R.string.key_KID_BIRTHDAY_YEAR), now.year - 4)
				.putInt(app.getString(R.string.key_KID_BIRTHDAY_MONTH), now.month + 1).commit();
		PushAgent.getInstance(app).click("target=local_list_cate;obj_id=1001;title=Bedtime");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		Robolectric.buildActivity(BookListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		UiWait.until(() -> "book.getBookList".equals(server.lastRequest.method));
		assertEquals("4", server.lastRequest.str("age"));
	}

	@Test
	public void theAgeSentForABirthdayLessThanTwoYearsBackCountsItsMonths() {
		// Local midnight on 15 July 1970. The expected values fit months over twelve cut to one
		// decimal: January 1969 is 18 months, 18/12 = 1.5, and October 1969 is 9 months, 9/12 =
		// 0.75, shown as "0.7".
		SystemClock.setCurrentTimeMillis(LocalDate.of(1970, 7, 15).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
		assertEquals("1.5", ageBornIn(1969, 1)); // a year and six months
		assertEquals("0.7", ageBornIn(1969, 10)); // nine months
	}

	/**
	 * Stores only year and month, no day, then reads the age back through MyAppliction.
	 */
	private String ageBornIn(int year, int month) {
		app.getSharedPreferences(app.getString(R.string.key_pre_USERINFO), 0).edit()
				.putInt(app.getString(R.string.key_KID_BIRTHDAY_YEAR), year)
				.putInt(app.getString(R.string.key_KID_BIRTHDAY_MONTH), month).commit();
		return MyAppliction.getInstance().getAge();
	}

	@Test
	public void aPushForAPageOpensItsWholeAddress() {
		// The url value itself holds '=' and '&', so everything after "url=" must survive the
		// split of the message.
		PushAgent.getInstance(app).click("target=browser;url=http://127.0.0.1/web/news?id=7&from=push");
		assertEquals("http://127.0.0.1/web/news?id=7&from=push", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void aServerVersionWithATwoDigitPartIsNewer() throws Exception {
		JSONObject product = ApiStubSupport.point().catalog.getJSONObject("product_info");
		String shipped = product.getString("prd_version");
		// Compared part by part as numbers, 10 ranks above a single-digit part; compared as text,
		// "1.10" would sort before "1.9".
		product.put("prd_version", "1.10.0000000");
		try {
			// Run on this thread, the preload check must set the update flag.
			new BookPreloadTask(MyAppliction.getInstance(), 480, 800).run();
			assertTrue(Constant.isDisposeUpdateApk);
			NetErrorActivity screen = Robolectric.buildActivity(NetErrorActivity.class).setup().get();
			assertEquals(UpdateDilaogActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
			// Idling runs whatever the check posted to the main looper before the toast is read.
			new PreloadProductRunnable(more, 480, 800).run();
			shadowOf(Looper.getMainLooper()).idle();
			assertNotEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
		} finally {
			// Restored so later tests see the shipped version and a cleared flag.
			product.put("prd_version", shipped);
			Constant.isDisposeUpdateApk = false;
		}
	}
}
