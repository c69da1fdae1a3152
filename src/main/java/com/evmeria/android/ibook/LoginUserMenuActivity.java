package com.evmeria.android.ibook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.LoginCallback;
import com.evmeria.android.ilisten.LoginPlatform;
import com.evmeria.android.ilisten.LoginResultHandler;
import com.evmeria.android.ilisten.LoginPasswordVisibilityListener;
import com.evmeria.android.ilisten.PreferenceStore;
import com.evmeria.android.ilisten.SnsAuthListener;
import com.evmeria.android.ilisten.SnsLoginCallback;
import com.evmeria.android.ilisten.SnsLoginDataListener;
import com.evmeria.roid.ibok.R;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Log-in screen: an account (mobile, email or user name) and its password, or a sign-in through
 * Sina or QQ. LoginCallback and SnsLoginCallback report to LoginResultHandler, which stores the
 * session; from here the user can also register or recover a password.
 */
public class LoginUserMenuActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Account log-in, register, password recovery and the Sina and QQ buttons all go to onClick
	 * below.
	 */
	private EditText accountInput;
	private EditText passwordInput;
	/** The server's reply to the last log-in. */
	private BaseBean user;
	/** 4097 account, 4098 QQ, 4099 Sina, as UserLoginHelper stores them. */
	private int loginType = 4097;
	private Handler handler = new LoginResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_user_menu_layout);
		accountInput = (EditText) findViewById(R.id.login_account);
		passwordInput = (EditText) findViewById(R.id.login_password);
		((CheckBox) findViewById(R.id.show_password))
				.setOnCheckedChangeListener(new LoginPasswordVisibilityListener(this));
		findViewById(R.id.back_tv).setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.login_register_tv).setOnClickListener(this);
		findViewById(R.id.login_forget_tv).setOnClickListener(this);
		findViewById(R.id.login_sina_btn).setOnClickListener(this);
		findViewById(R.id.login_qq_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv:
			finish();
			break;
		case R.id.login_btn:
			login();
			break;
		case R.id.login_register_tv:
			startActivity(new Intent(this, RegisterUserActivity.class));
			break;
		case R.id.login_forget_tv:
			startActivity(new Intent(this, PasswordRetrieveMenuActivity.class));
			break;
		case R.id.login_sina_btn:
			// Sina and QQ share SnsAuthListener; only the platform passed here tells the two
			// sign-ins apart.
			UMSocialService.getInstance().doOauthVerify(this, LoginPlatform.SINA, new SnsAuthListener(this));
			break;
		case R.id.login_qq_btn:
			UMSocialService.getInstance().doOauthVerify(this, LoginPlatform.QQ, new SnsAuthListener(this));
			break;
		}
	}

	/** Checks that both fields are filled, then asks the server for a log-in token. */
	private void login() {
		// Spaces around the password are dropped too, so a password that starts or ends with a
		// space is sent without them.
		String account = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		// Only the first empty field is marked: an empty password is reported only once the
		// account is filled.
		if (StringUtils.isEmpty(account)) {
			accountInput.setError("请输入手机号或邮箱");
		} else if (StringUtils.isEmpty(password)) {
			passwordInput.setError("请您输入密码");
		} else {
			// A platform sign-in may have set the type through setLoginType, so each account
			// log-in sets it back to 4097.
			loginType = 4097;
			showLoadingDialog(null, "登录中，请稍后...", false);
			// A TreeMap keeps the parameters ordered by key.
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("username", account);
			params.put("password", password);
			params.put("token", "");
			MyAppliction.getInstance().getHttpTools().requestToParse(
					getString(R.string.interface_aps_genLoginToken), params, new LoginCallback(this));
		}
	}

	/** After a platform authorised the user, asks it for the user's profile. */
	public static void fetchPlatformInfoFor(LoginUserMenuActivity activity, LoginPlatform platform, Bundle value) {
		UMSocialService.getInstance().getPlatformInfo(activity, platform,
				new SnsLoginDataListener(activity, platform, value));
	}

	/** Keeps the platform's screen name as the user's nickname until the server sends its own. */
	public static void saveNickname(String nickname, LoginPlatform platform) {
		// The platform argument is not used: every platform's screen name goes under the same
		// "user_nick" key.
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("user_nick", nickname);
		PreferenceStore.savePreferences(values);
	}

	/**
	 * Lets the platform listeners record 4098 for QQ or 4099 for Sina before the server log-in.
	 */
	public static void setLoginType(LoginUserMenuActivity activity, int loginType) {
		activity.loginType = loginType;
	}

	/** Logs in on the server with what a platform said of the user. */
	public static void sendRequestFor(LoginUserMenuActivity activity, String method, Map<String, String> params) {
		MyAppliction.getInstance().getHttpTools().requestToParse(method, params,
				new SnsLoginCallback(activity, method));
	}

	public int getLoginType() {
		return loginType;
	}

	/** Named apart from Context.getUser(), which the platform's Context already has. */
	public BaseBean getUserBean() {
		return user;
	}

	public void setUser(BaseBean user) {
		this.user = user;
	}

	public Handler getHandler() {
		return handler;
	}

	public EditText getAccountInput() {
		return accountInput;
	}

	public EditText getPasswordInput() {
		return passwordInput;
	}
}
