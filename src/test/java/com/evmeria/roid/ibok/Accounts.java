package com.evmeria.roid.ibok;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.LoginUserMenuActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the account tests share: waiting on the app's threads, typing, tapping, logging in. */
final class Accounts {
	private Accounts() {
	}

	/** Runs the main looper until the condition holds (the app's requests run on their own threads). */
	static void until(BooleanSupplier condition) {
		// Every wait gives up after 15 s and fails the test.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			// Runs the main-thread tasks posted so far. The sleep gives the app's worker threads
			// time to progress.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Focuses the field, as a tap into it does, and types the text. */
	static void type(Activity activity, int id, String text) {
		EditText field = (EditText) activity.findViewById(id);
		field.requestFocus();
		// Focus is set on both the view and the activity's shadow, as a real tap would.
		shadowOf(activity).setCurrentFocus(field);
		field.setText(text);
	}

	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs whatever the click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the dialog shown last. */
	static void press(int button) {
		// An alert dialog must already be showing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for the activity to start a screen of the type, and opens it with that intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent[] found = new Intent[1];
		until(() -> {
			// Drains every started intent, keeping the last one of the wanted type and discarding
			// the others.
			for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null;)
				if (type.getName().equals(i.getComponent().getClassName()))
					found[0] = i;
			return found[0] != null;
		});
		// Started with the found intent so its extras reach the new screen.
		return start(type, found[0]);
	}

	/** Logs in through the log-in screen and waits until it closes. */
	static LoginUserMenuActivity logIn(String account, String password) {
		LoginUserMenuActivity login = start(LoginUserMenuActivity.class, null);
		type(login, R.id.login_account, account);
		type(login, R.id.login_password, password);
		tap(login, R.id.login_btn);
		// Only returns once the log-in screen closes, which happens after the request succeeds.
		until(login::isFinishing);
		return login;
	}

	static MyAppliction app() {
		return MyAppliction.getInstance();
	}
}
