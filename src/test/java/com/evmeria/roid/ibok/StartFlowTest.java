/*
 * Walks the app's start in Robolectric. It covers WelcomeActivity's splash and the four-page
 * guide, whose last button opens MarkAgeActivity. MarkAgeActivity posts the birthday as
 * aps.setKidInfo before starting MainActivity on TAB_INDEX. A second start, with the guide flag
 * cleared and a birthday stored, skips the guide. Screen timers run on main-looper time advanced
 * by idle, while API answers come from another thread, so nextStarted also waits in real time.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import apistub.ApiStubServer;

import com.evmeria.android.common.Constant;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.MainActivity;
import com.evmeria.android.ibook.MarkAgeActivity;
import com.evmeria.android.ibook.WelcomeActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: splash, first-run guide, the birthday screen, and the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
	/**
	 * Its lastRequest holds the last call the app made to it.
	 */
	private ApiStubServer server;
	private Context app;

	@Before
	public void setUp() {
		server = ApiStubSupport.point();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Advances the main looper's clock by ms and runs every task due by then.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Waits (in real time, for the request thread) until the screen starts another one. */
	private static Intent nextStarted(Activity activity) throws InterruptedException {
		Intent next = null;
		// Up to 500 rounds of 10 ms, about five seconds; it returns null on timeout, and callers
		// then fail on it.
		for (int i = 0; i < 500 && next == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void theFirstRunShowsTheGuideAndThenAsksForTheBirthday() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Three seconds of looper time pass the splash, yet the guide stays and nothing starts.
		idle(3000);
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.wecome_View).getVisibility());
		assertNull("the guide waits for the user", shadowOf(welcome).getNextStartedActivity());
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_vp);
		assertEquals(4, pager.getAdapter().getCount());
		// The last of the four pages is index 3; idling lets it lay out so its button can be
		// found.
		pager.setCurrentItem(3);
		idle(500);
		pager.findViewById(R.id.welcome_item_last_comein_btn).performClick();
		assertEquals(MarkAgeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSetBirthdayIsPostedAndLandsOnTheHomeTab() throws Exception {
		MarkAgeActivity markAge = Robolectric.buildActivity(MarkAgeActivity.class).setup().get();
		markAge.findViewById(R.id.markage_ok_btn).performClick();
		// Pressing OK without a date shows the error tip rather than moving on.
		assertEquals("no birthday yet", View.VISIBLE, markAge.findViewById(R.id.error_tip_view).getVisibility());
		markAge.findViewById(R.id.markage_birthday_rl).performClick();
		idle(300);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so 4 is May and the request carries "2020-05-17".
		picker.updateDate(2020, 4, 17);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the date click posted without moving the clock.
		idle(0);
		markAge.findViewById(R.id.markage_ok_btn).performClick();
		Intent next = nextStarted(markAge);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("aps.setKidInfo", server.lastRequest.method);
		assertEquals("2020-05-17", server.lastRequest.str("kid_birthday"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(MainActivity.TAB_INDEX, main.getTabHost().getCurrentTabTag());
	}

	@Test
	public void aSecondStartSkipsTheGuide() throws Exception {
		// With this key false, the welcome screen treats the guide as already seen.
		app.getSharedPreferences("app_setting", 0).edit().putBoolean("app_1.7.0325020", false).commit();
		// a child born 37 months ago, stored as MarkAgeActivity stores it (1-based month)
		Calendar birth = Calendar.getInstance();
		// 37 months is three years and one month, which getAge below reports as "4".
		birth.add(Calendar.MONTH, -37);
		app.getSharedPreferences("user_info", 0).edit().putInt("kid_birthday_year", birth.get(Calendar.YEAR))
				.putInt("kid_birthday_month", birth.get(Calendar.MONTH) + 1)
				.putInt("kid_birthday_day", birth.get(Calendar.DATE)).commit();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(View.GONE, welcome.findViewById(R.id.wecome_View).getVisibility());
		idle(3000);
		assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
		assertEquals("4", MyAppliction.getInstance().getAge());
	}

	@Test
	public void theCacheDirectoryIsTheAppsAlone() {
		// The lambda cannot throw IOException, so a failed read is wrapped; success means only the
		// owner may read, write or enter the directory.
		Path cache = Paths.get(Constant.CACHEDIR);
		UiWait.until(() -> {
			try {
				return Files.getPosixFilePermissions(cache).equals(PosixFilePermissions.fromString("rwx------"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}
}
