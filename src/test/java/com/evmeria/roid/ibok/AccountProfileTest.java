/*
 * Robolectric tests that drive the account screens against an ApiStubServer, log in through the
 * Accounts helpers, and check both the stored preferences and the users and kids the server
 * recorded. Tests that replace a server method keep the old handler and register it again in
 * finally, so later tests see the usual replies.
 */
package com.evmeria.roid.ibok;

import static com.evmeria.roid.ibok.Accounts.app;
import static com.evmeria.roid.ibok.Accounts.logIn;
import static com.evmeria.roid.ibok.Accounts.press;
import static com.evmeria.roid.ibok.Accounts.start;
import static com.evmeria.roid.ibok.Accounts.tap;
import static com.evmeria.roid.ibok.Accounts.type;
import static com.evmeria.roid.ibok.Accounts.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import apistub.AccountMethods;
import apistub.ApiStubServer;
import apistub.StartMethods;

import com.evmeria.android.account.services.GetMessageService;
import com.evmeria.android.ibook.BabyRegisterActivity;
import com.evmeria.android.ibook.MainActivity;
import com.evmeria.android.ibook.PocketActivity;
import com.evmeria.android.ibook.UserInfoActivity;
import com.evmeria.android.ibook.UserInfoEditActivity;
import com.evmeria.android.ilisten.PreferenceStore;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** The logged-in user's pocket, profile, avatar, kid and messages. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {
	private ApiStubServer server;

	@Before
	public void setUp() {
		// Each test gets the server from ApiStubSupport.point, and the assertions read its users
		// and methods.
		server = ApiStubSupport.point();
	}

	/** Registers a new email account with the stand-in and logs it in on the log-in screen. */
	private void logInAsNewUser() {
		// nanoTime makes the address unique on each call, so every test that uses this registers a
		// fresh account.
		String email = "reader" + System.nanoTime() + "@example.com";
		Map<String, String> account = new HashMap<String, String>();
		account.put("email", email);
		account.put("password", "secret56");
		account.put("master_info", "email");
		// Registers straight through the app's HttpTools, skipping the sign-up screens, before the
		// normal log-in.
		app().getHttpTools().requestToParse("aps.registerNew", account);
		logIn(email, "secret56");
	}

	private SharedPreferences userInfo() {
		return app().getSharedPreferences(app().getString(R.string.key_pre_USERINFO), 0);
	}

	/** The pocket tab's screen, in a MainActivity started anew. */
	private static PocketActivity pocket(ActivityController<MainActivity> main) {
		// The pocket sits two levels down: the tab holds an ActivityGroup, and the group's current
		// child is the PocketActivity.
		main.get().getTabHost().setCurrentTabByTag("pocket");
		ActivityGroup group = (ActivityGroup) main.get().getLocalActivityManager().getCurrentActivity();
		return (PocketActivity) group.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void loggingOutClearsThePocket() {
		logIn("reader01", "read1234");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		PocketActivity pocket = pocket(main);
		// A logged-in user sees no log-in button in the pocket.
		assertEquals(View.GONE, pocket.findViewById(R.id.pocket_menu_login_btn).getVisibility());

		UserInfoActivity info = start(UserInfoActivity.class, null);
		// Waits until the server's balance of 120 is shown, so the logout happens on a loaded
		// screen.
		until(() -> "120元宝".equals(((TextView) info.findViewById(R.id.user_balance)).getText().toString()));
		tap(info, R.id.user_logout);
		// Confirms the logout dialog with its positive button.
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(info.isFinishing());

		// Pausing and resuming makes the pocket show the logged-out state again.
		main.pause().resume();
		assertEquals(View.VISIBLE, pocket.findViewById(R.id.pocket_menu_login_btn).getVisibility());
		assertEquals(View.GONE, pocket.findViewById(R.id.pocket_menu_personal_login_header_img).getVisibility());
		assertEquals("", userInfo().getString(app().getString(R.string.key_USER_TOKEN), ""));
	}

	@Test
	public void editTheNicknameAndTheAvatar() throws Exception {
		logInAsNewUser();
		// Reset so that the wait below ends on this save and not on an earlier one.
		UserInfoEditActivity.profileCompleted = false;
		UserInfoEditActivity edit = start(UserInfoEditActivity.class, null);
		// cropImage starts a crop activity for a result. Its intent is taken back and answered
		// with RESULT_OK (-1) and a 30x30 bitmap under data.
		edit.cropImage(Uri.parse("content://gallery/1"));
		Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
		Bitmap picked = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		picked.eraseColor(0xff3366cc);
		shadowOf(edit).receiveResult(crop, -1, new Intent().putExtra("data", picked));
		type(edit, R.id.user_nick, "爱读书的豆豆");
		tap(edit, R.id.save_btn);
		until(() -> UserInfoEditActivity.profileCompleted);

		JSONObject user = server.users.get(app().getLoginUserId());
		assertEquals("爱读书的豆豆", user.getString("nickname"));
		assertEquals("爱读书的豆豆", PreferenceStore.getString("user_nick", ""));
		// The local header path must equal the one the server stored for the user.
		assertEquals(user.getString("header_middle"), PreferenceStore.getString("user_header", ""));
		byte[] sent = Files.readAllBytes(new File(UserInfoEditActivity.getHeadImagePath(edit)).toPath());
		// The avatar file the app saved must match, byte for byte, what the server received.
		assertArrayEquals(sent, AccountMethods.avatarOf(user.getString("header_middle")));
	}

	@Test
	public void saveTheKidsProfile() throws Exception {
		logInAsNewUser();
		BabyRegisterActivity baby = start(BabyRegisterActivity.class, null);
		type(baby, R.id.babyreg_nickName_edt, "小米");
		tap(baby, R.id.babyreg_check_girl);
		tap(baby, R.id.babyreg_birthday_rl);
		// Advances the main looper by 300 ms so that the dialog opened by the tap is showing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so 4 is May, which the check below expects to be stored
		// as month 5.
		picker.updateDate(2020, 4, 6);
		press(DialogInterface.BUTTON_POSITIVE);
		tap(baby, R.id.babyreg_save_tv);
		until(baby::isFinishing);

		SharedPreferences prefs = userInfo();
		assertTrue(prefs.getBoolean(app().getString(R.string.key_KID_HAS), false));
		// Choosing girl stores gender 2.
		assertEquals(2, prefs.getInt(app().getString(R.string.key_KID_GENDER), 0));
		assertEquals(5, prefs.getInt(app().getString(R.string.key_KID_BIRTHDAY_MONTH), 0));
		assertEquals("小米", prefs.getString(app().getString(R.string.key_KID_NICKNAME), ""));
		assertTrue(prefs.getString(app().getString(R.string.key_KID_ID), "").length() > 0); // the stand-in's id

		// The pocket, started anew, takes the kid and the credits from the member's info, and stores no second kid.
		String age = prefs.getString(app().getString(R.string.key_KID_AGE), "");
		// With the name, gender and age removed locally, the pocket can show them only by fetching
		// them again.
		prefs.edit().remove(app().getString(R.string.key_KID_NICKNAME)).remove(app().getString(R.string.key_KID_GENDER))
				.remove(app().getString(R.string.key_KID_AGE)).commit();
		// Setting extcredits1 to 35 on the server shows that the credits checked below come from
		// this new fetch.
		server.users.get(app().getLoginUserId()).getJSONObject("extcredit").put("extcredits1", "35");
		PocketActivity pocket = pocket(Robolectric.buildActivity(MainActivity.class).setup());
		TextView kid = (TextView) pocket.findViewById(R.id.pocket_menu_personal_babyinfo_babyname_tv);
		// The label joins nickname, age and gender with Chinese commas, and age is the value
		// stored before the removal.
		until(() -> kid.getText().toString().equals("小米，" + age + "，女"));
		assertEquals(35, prefs.getInt(app().getString(R.string.key_EXT_1), 0));
		// Counts the server's kids across all users whose user_id is this user.
		assertEquals(1, StartMethods.kids.values().stream()
				.filter(k -> app().getLoginUserId().equals(k.optString("user_id"))).count());
	}

	@Test
	public void theMessageServiceReportsANewReply() {
		Map<String, String> feedback = new HashMap<String, String>();
		feedback.put("message", "想要更多恐龙的书");
		// A guestbook entry is sent before the service starts, so its check has feedback to
		// report.
		app().getHttpTools().requestToParse("aps.guestbook", feedback);

		ServiceController<GetMessageService> service = Robolectric.buildService(GetMessageService.class).create()
				.startCommand(0, 1);
		// The broadcast action asks the running service to check for new messages.
		LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("com.evmeria.broadcast.action.GET_NEW_MSG_ACTION"));
		until(GetMessageService::isFeedbackPending);
		// The service is destroyed before the screen opens, so the dot below is shown without the
		// service running.
		service.destroy();

		UserInfoActivity info = start(UserInfoActivity.class, null);
		assertEquals(View.VISIBLE, info.findViewById(R.id.msg_point).getVisibility());
	}

	@Test
	public void thePocketSendsAKidTheServerLostToSetKidInfo() throws Exception {
		logInAsNewUser();
		// Seeds a kid with a birthday in March 2019 only in local preferences. The server has no
		// kid for this new user.
		userInfo().edit().putBoolean(app().getString(R.string.key_KID_HAS), true)
				.putInt(app().getString(R.string.key_KID_BIRTHDAY_YEAR), 2019)
				.putInt(app().getString(R.string.key_KID_BIRTHDAY_MONTH), 3).commit();
		// Keeps the original handler so that finally can put it back.
		ApiStubServer.Method comments = server.method("book.getCommentsByBookId");
		List<String> misdirected = new CopyOnWriteArrayList<String>();
		// Wraps the comments method to record the kid_birthday of each call, then answers as the
		// original did.
		server.register("book.getCommentsByBookId", r -> {
			misdirected.add(r.str("kid_birthday"));
			return comments.call(r);
		});
		try {
			pocket(Robolectric.buildActivity(MainActivity.class).setup());
			// Waits until the server has stored a kid for this user with the seeded birthday.
			until(() -> StartMethods.kids.values().stream().anyMatch(k -> app().getLoginUserId().equals(k.optString("user_id"))
					&& "2019-03-12".equals(k.optString("kid_birthday"))));
			// Then waits one more second so that any later comments request has time to arrive.
			long end = System.currentTimeMillis() + 1000;
			until(() -> System.currentTimeMillis() > end);
			// Every call adds one entry, even without a kid_birthday, so an empty list means the
			// comments method was never called.
			assertEquals("[]", misdirected.toString());
		} finally {
			server.register("book.getCommentsByBookId", comments);
		}
	}

	@Test
	public void aCountCheckWithoutSomeCountsStillReportsTheOthers() throws Exception {
		ApiStubServer.Method counts = server.method("aps.checkNewCount");
		// The reply carries only announcement_count, and the other counts are absent.
		server.register("aps.checkNewCount", r -> ApiStubServer.ok().put("result", new JSONObject().put("announcement_count", "1")));
		try {
			GetMessageService.checkNewCount();
			assertTrue(GetMessageService.isAnnouncementPending());
		} finally {
			server.register("aps.checkNewCount", counts);
			// Runs the check again with the usual handler so that the pending flags match it for
			// later tests.
			GetMessageService.checkNewCount();
		}
	}
}
