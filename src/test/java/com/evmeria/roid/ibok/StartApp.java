package com.evmeria.roid.ibok;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import apistub.ApiStubServer;

import com.evmeria.android.ibook.MainActivity;
import com.evmeria.android.ibook.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's start command, not a test (surefire runs it only when named):
 * {@code mvn -B -o test -Dtest=StartApp -Dtaps=...}. It starts the API stand-in, runs MyAppliction
 * and WelcomeActivity in Robolectric, follows the app from screen to screen as it goes by itself
 * and by the taps, prints what it does and saves a PNG of each screen under target/start/.
 * Taps, comma-separated: tab:N (MainActivity's tab N, from 0), page:N (the pager to page N),
 * date:YYYY-MM-DD (set in the open date picker), back, or the id name of a view to click.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/**
	 * The screens the app has opened, top last. Finished ones are popped, but the first is always
	 * kept, so top() always has one.
	 */
	private final List<Activity> stack = new ArrayList<Activity>();
	private final File dir = new File("target/start");
	private ApiStubServer server;
	/**
	 * The last request already printed. It is compared by identity, so each new request prints
	 * once.
	 */
	private ApiStubServer.Request seen;
	private int shots;

	@Test
	public void start() throws Exception {
		dir.mkdirs();
		server = ApiStubSupport.point();
		System.out.println("API stand-in at " + server.baseUrl());
		open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
		follow();
		// Taps come from -Dtaps. Blank entries are skipped, so an unset property runs no taps.
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.trim().isEmpty())
				continue;
			System.out.println("tap " + tap.trim());
			tap(tap.trim());
			follow();
		}
		System.out.println("done on " + top().getClass().getSimpleName() + "; screens in " + dir.getAbsolutePath());
	}

	private Activity top() {
		return stack.get(stack.size() - 1);
	}

	/** Lets the app run three seconds of its own time, moving on to each screen it starts. */
	private void follow() throws Exception {
		// 30 rounds of 100 ms of looper time make 3 s. The count restarts whenever a screen opens,
		// so each new screen gets the full 3 s.
		for (int step = 0; step < 30; step++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// A short real sleep lets worker threads, such as stub replies, run between rounds.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			if (server.lastRequest != null && server.lastRequest != seen) {
				seen = server.lastRequest;
				System.out.println("  API " + seen.method);
			}
			// Starts made by the screen itself are checked first, then those made through the
			// application context.
			Intent next = shadowOf(top()).getNextStartedActivity();
			if (next == null)
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				open(next);
				step = 0;
			}
			while (stack.size() > 1 && top().isFinishing())
				stack.remove(stack.size() - 1);
		}
		shoot(top(), top().getClass().getSimpleName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			shoot(dialog.getWindow().getDecorView(), top().getClass().getSimpleName() + "-dialog");
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) throws Exception {
		// An intent without a component has no class to load. Its whole text is used as the name,
		// Class.forName fails, and the intent is only printed.
		String name = intent.getComponent() == null ? String.valueOf(intent) : intent.getComponent().getClassName();
		Class<? extends Activity> type;
		try {
			type = (Class<? extends Activity>) Class.forName(name);
		} catch (ClassNotFoundException e) {
			System.out.println("-> " + name + " (not in the build yet)");
			return;
		}
		System.out.println("-> " + type.getSimpleName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// A screen that finished itself while starting the next one is replaced rather than kept
		// underneath it.
		if (!stack.isEmpty() && top().isFinishing())
			stack.remove(stack.size() - 1);
		stack.add(activity);
		// The looper runs first so that work posted during setup is in the picture.
		shadowOf(Looper.getMainLooper()).idle();
		shoot(activity, type.getSimpleName());
		if (activity instanceof MainActivity)
			printTab((MainActivity) activity);
	}

	/** MainActivity shows the screen of its current tab, started by its own TabHost. */
	private static void printTab(MainActivity main) {
		System.out.println("   tab " + main.getTabHost().getCurrentTabTag() + ": "
				+ main.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName());
	}

	private void tap(String tap) {
		Activity activity = top();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (tap.equals("back")) {
			if (dialog != null && dialog.isShowing()) {
				dialog.onBackPressed();
			} else {
				// as the key, which MainActivity's window hands to the screen of its current tab
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
		} else if (tap.startsWith("tab:")) {
			TabHost tabs = ((MainActivity) activity).getTabHost();
			// Tabs count from 0. This tap assumes the top screen is MainActivity and throws a cast
			// error otherwise.
			tabs.getTabWidget().getChildTabViewAt(Integer.parseInt(tap.substring(4))).performClick();
			printTab((MainActivity) activity);
		} else if (tap.startsWith("page:")) {
			// Takes the first ViewPager in tree order.
			ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
			pager.setCurrentItem(Integer.parseInt(tap.substring(5)));
		} else if (tap.startsWith("date:")) {
			String[] ymd = tap.substring(5).split("-");
			DatePickerDialog picker = (DatePickerDialog) dialog;
			// DatePickerDialog months count from 0, so month 3 in the tap is passed as 2.
			picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		} else {
			int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
			View view = findView(activity, id);
			// A missing or hidden view throws, so a mistyped tap stops the run instead of doing
			// nothing.
			if (view == null || !view.isShown())
				throw new IllegalArgumentException("no view " + tap + " on " + activity.getClass().getSimpleName());
			view.performClick();
		}
	}

	/** The view on the screen, or else on the screen its ActivityGroup (MainActivity's tab) shows. */
	private static View findView(Activity activity, int id) {
		View view = activity.getWindow().getDecorView().findViewById(id);
		if (view == null && activity instanceof ActivityGroup) {
			Activity shown = ((ActivityGroup) activity).getLocalActivityManager().getCurrentActivity();
			if (shown != null)
				return findView(shown, id);
		}
		return view;
	}

	/**
	 * Depth-first, returning the first match, or null when the tree holds none.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	private void shoot(Activity activity, String name) throws Exception {
		shoot(activity.getWindow().getDecorView(), name);
	}

	private void shoot(View view, String name) throws Exception {
		// createBitmap refuses a zero width or height, so views not yet laid out are skipped.
		if (view.getWidth() == 0 || view.getHeight() == 0)
			return;
		// Robolectric draws no frames, so view animations are drawn at the time of this picture
		ReflectionHelpers.setField(ReflectionHelpers.getField(view, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Shots are numbered in order with two digits, for example "03-MainActivity.png", so the
		// files sort in the order they were taken.
		File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + file.getPath());
	}
}
