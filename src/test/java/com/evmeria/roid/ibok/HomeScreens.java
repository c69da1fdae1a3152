package com.evmeria.roid.ibok;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evmeria.android.ibook.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the home and browsing tests share: MainActivity with a tab shown, and waiting for the stand-in's answers. */
final class HomeScreens {
	private HomeScreens() {
	}

	/** Starts MainActivity, shows the tab with this tag and returns the screen that MainActivity started in it. */
	static Activity tab(String tag) {
		// Each call builds a fresh MainActivity. The tab's screen comes from its
		// LocalActivityManager, because TabHost starts it as an embedded activity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getTabHost().setCurrentTabByTag(tag);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Runs the main looper (and its delayed messages) until the condition holds, for at most 10 s. */
	static void waitFor(BooleanSupplier condition) {
		// The limit is 10000 ms of wall time. idleFor moves the looper clock 500 ms per round so
		// delayed posts fire, and the sleep gives background threads time to answer.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen the app started last, started from the intent it was given. */
	static <T extends Activity> T startedScreen(Class<T> type) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The failure message shows the intent that did start, or null when none did.
		if (next == null || !type.getName().equals(next.getComponent().getClassName()))
			fail("expected " + type.getSimpleName() + " to start, was " + next);
		return Robolectric.buildActivity(type, next).setup().get();
	}
}
