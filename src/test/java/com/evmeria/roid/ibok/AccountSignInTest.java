/*
 * Drives the account screens under Robolectric against the stub API server. Each test starts an
 * activity, types into fields and taps buttons through the Accounts helpers. It then polls with
 * until while the app's requests finish off the main thread. Results are checked two ways: on the
 * application object that app() returns, and in the server's users map, keyed by login user id.
 * registerByMobile is the shared path for tests that need an existing account; later steps call
 * logout on the application so that the next log-in has to go through the server.
 */
package com.evmeria.roid.ibok;

import static com.evmeria.roid.ibok.Accounts.app;
import static com.evmeria.roid.ibok.Accounts.logIn;
import static com.evmeria.roid.ibok.Accounts.next;
import static com.evmeria.roid.ibok.Accounts.start;
import static com.evmeria.roid.ibok.Accounts.tap;
import static com.evmeria.roid.ibok.Accounts.type;
import static com.evmeria.roid.ibok.Accounts.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import apistub.AccountMethods;
import apistub.ApiStubServer;

import com.evmeria.android.ibook.LoginUserMenuActivity;
import com.evmeria.android.ibook.PasswordResetActivity;
import com.evmeria.android.ibook.PasswordRetrieveActivity;
import com.evmeria.android.ibook.PasswordRetrieveMenuActivity;
import com.evmeria.android.ibook.RegisterUserActivity;
import com.evmeria.android.ibook.UserInfoEditActivity;
import com.evmeria.android.ibook.ValidateMobileActivity;
import com.evmeria.android.ibook.ValidateUserNameActivity;
import com.evmeria.android.ilisten.AccountConstants;
import com.evmeria.android.ilisten.LoginPlatform;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering, logging in and out of the way, recovering a password, signing in through a platform. */
@RunWith(RobolectricTestRunner.class)
public class AccountSignInTest {
	/**
	 * Set fresh before each test from ApiStubSupport.point(); its users map lets a test read back
	 * what the app sent on registration.
	 */
	private ApiStubServer server;

	@Before
	public void setUp() throws Exception {
		// Must run before any screen is started, so that every request the screens make goes to
		// the stub server.
		server = ApiStubSupport.point();
	}

	/** Registers a mobile number on the register screen with the code the stand-in made. */
	private void registerByMobile(String mobile, String password) {
		RegisterUserActivity register = start(RegisterUserActivity.class, null);
		type(register, R.id.user_name, mobile);
		type(register, R.id.password, password);
		tap(register, R.id.next);
		// next polls until the register screen has started a ValidateMobileActivity, then builds
		// that screen from the same intent, so any extras the register screen set are carried
		// over.
		ValidateMobileActivity validate = next(register, ValidateMobileActivity.class);
		// The code comes from the server's record for this number, so this only works after
		// tapping next has made the server issue it.
		type(validate, R.id.validate_code, AccountMethods.verifyCode(mobile));
		tap(validate, R.id.validate_complete);
		// Registration finishes asynchronously, so the wait covers both the name and the id;
		// waiting on the name alone could let the caller read a null id.
		until(() -> mobile.equals(app().getUserName()) && app().getLoginUserId() != null);
	}

	@Test
	public void registerByMobileWithTheCodeThenLogIn() throws Exception {
		registerByMobile("13800001111", "secret12");
		String userId = app().getLoginUserId();
		assertEquals("13800001111", server.users.get(userId).getString("mobile"));

		// Clears the session so the log-in below has to be resolved by the server rather than by
		// state left from registering.
		app().logout();
		logIn("13800001111", "secret12");
		// The same id as at registration shows that the mobile number and password log in to the
		// account just created.
		assertEquals(userId, app().getLoginUserId());
		// Account and password log-in reports "web", whereas the platform sign-in test expects
		// "sina".
		assertEquals("web", app().getLoginType());
	}

	@Test
	public void registerByEmailGoesOnToTheProfile() throws Exception {
		RegisterUserActivity register = start(RegisterUserActivity.class, null);
		// Switches the form to email registration before anything is typed, so user_name is read
		// as an email.
		tap(register, R.id.email_register);
		type(register, R.id.user_name, "kid.reader@example.com");
		type(register, R.id.password, "secret34");
		tap(register, R.id.next);
		// No code screen is opened on this path, so the test waits directly for the register
		// screen to close.
		until(register::isFinishing);

		assertEquals("kid.reader@example.com", app().getUserName());
		assertEquals("kid.reader@example.com", server.users.get(app().getLoginUserId()).getString("email"));
		// The intent the register screen started last shows where registration hands on: the
		// profile editor, in register entry mode.
		Intent profile = shadowOf(register).getNextStartedActivity();
		assertEquals(UserInfoEditActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(AccountConstants.ENTRY_MODE_REGISTER, profile.getStringExtra(AccountConstants.EXTRA_ENTRY_MODE));
	}

	@Test
	public void aWrongPasswordAndAnEmptyFieldAreRefused() throws Exception {
		RegisterUserActivity register = start(RegisterUserActivity.class, null);
		type(register, R.id.user_name, "13800002222");
		// Tapped with no password typed, so the form should refuse before sending anything.
		tap(register, R.id.next);
		assertEquals("请您输入密码", ((EditText) register.findViewById(R.id.password)).getError().toString());
		// No code exists for the number, which shows the refusal happened locally and no code was
		// requested.
		assertNull(AccountMethods.verifyCode("13800002222"));

		LoginUserMenuActivity login = start(LoginUserMenuActivity.class, null);
		type(login, R.id.login_account, "reader01");
		type(login, R.id.login_password, "wrong-one");
		tap(login, R.id.login_btn);
		// The refusal arrives from the server off the main thread, so the test polls until an
		// alert dialog carrying that message appears.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "密码错误".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertFalse(login.isFinishing());
		// Null and empty both count as having no logged-in user.
		assertTrue(app().getLoginUserId() == null || app().getLoginUserId().isEmpty());
	}

	@Test
	public void recoverAPasswordByMobileAndLogInWithTheNewOne() throws Exception {
		registerByMobile("13800003333", "oldpass1");
		// Logging out first means the password is recovered as a logged-out user would recover it.
		app().logout();

		PasswordRetrieveMenuActivity menu = start(PasswordRetrieveMenuActivity.class, null);
		tap(menu, R.id.retrieve_by_mobile);
		PasswordRetrieveActivity retrieve = next(menu, PasswordRetrieveActivity.class);
		type(retrieve, R.id.user_name, "13800003333");
		tap(retrieve, R.id.next);
		ValidateUserNameActivity validate = next(retrieve, ValidateUserNameActivity.class);
		type(validate, R.id.validate_code, "wrong");
		tap(validate, R.id.validate_complete);
		// Waiting for the loading dialog to close as well keeps the second attempt from being
		// tapped while the first is still being checked.
		until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) && !validate.isLoadingDialogShowing());
		type(validate, R.id.validate_code, AccountMethods.verifyCode("13800003333"));
		tap(validate, R.id.validate_complete);
		PasswordResetActivity reset = next(validate, PasswordResetActivity.class);
		// Showing the password switches the field to a visible-password input type, the
		// combination of the two flags asserted below.
		tap(reset, R.id.show_password);
		EditText password = (EditText) reset.findViewById(R.id.password);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
		type(reset, R.id.password, "newpass2");
		tap(reset, R.id.reset_btn);
		// The reset screen closes only once the new password is accepted; the log-in below then
		// proves the server stored it.
		until(reset::isFinishing);

		logIn("13800003333", "newpass2");
		assertEquals("13800003333", app().getUserName());
	}

	@Test
	public void signInThroughAPlatform() throws Exception {
		// Sets the user a Sina sign-in will report: uid 4711, a token and a nickname.
		UMSocialService.setPlatformUser(LoginPlatform.SINA, "4711", "sina-token", "微博小读者");
		LoginUserMenuActivity login = start(LoginUserMenuActivity.class, null);
		tap(login, R.id.login_sina_btn);
		until(login::isFinishing);

		assertEquals("sina", app().getLoginType());
		// The server records the platform account as the platform name and uid joined by a colon,
		// here "sina:4711".
		assertEquals("sina:4711", server.users.get(app().getLoginUserId()).getString("sns"));
		assertTrue(app().isLoggedIn());
	}

	@Test
	public void aPlatformThatSendsNoProfileClosesTheWait() throws Exception {
		UMSocialService.setPlatformUser(LoginPlatform.QQ, "4712", "qq-token", "QQ小读者");
		LoginUserMenuActivity login = start(LoginUserMenuActivity.class, null);
		// Clicked directly rather than through tap, so the main looper is not idled before the
		// platform user is cleared on the next line; the queued steps then find no profile.
		login.findViewById(R.id.login_qq_btn).performClick();
		UMSocialService.setPlatformUser(LoginPlatform.QQ, null, null, null); // authorised, then no profile
		// Runs the queued callbacks, which should end in the failure toast with the loading dialog
		// dismissed.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isLoadingDialogShowing());
	}

	@Test
	public void theCodeAndResetScreensHandUncaughtErrorsOn() throws Exception {
		// Kept so the finally block can restore it; the default handler is process-wide and would
		// otherwise leak into later tests.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> reported = new CopyOnWriteArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> reported.add(error));
		try {
			start(ValidateUserNameActivity.class, new Intent().putExtra(AccountConstants.KEY_VALIDATE_TYPE,
					AccountConstants.TYPE_MOBILE).putExtra(AccountConstants.KEY_ACCOUNT, "13800004444"));
			// Both screens are started before the failing thread runs. If either had replaced the
			// default handler without passing errors on, the list would stay empty.
			start(PasswordResetActivity.class, null);
			Thread failing = new Thread(() -> {
				throw new IllegalStateException("failed");
			});
			failing.start();
			// Joining makes sure the handler has run before the count is read.
			failing.join();
			// Exactly one entry: the thread's own IllegalStateException, passed through once.
			assertEquals(1, reported.size());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
