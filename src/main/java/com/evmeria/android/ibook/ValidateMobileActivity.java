/*
 * Phone-number verification step of registration. The number and password arrive as intent extras.
 * Sending a code starts a 60-second countdown on a Timer and a SendVerifyCodeThread. Validating
 * posts the entered code to the server with a VerifyCodeCallback. Static wrappers let helper
 * classes run the login and register threads, open the profile screen and read state. Results come
 * back through messageHandler.
 */
package com.evmeria.android.ibook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.AccountConstants;
import com.evmeria.android.ilisten.CountdownTask;
import com.evmeria.android.ilisten.RegisterLoginTask;
import com.evmeria.android.ilisten.RegisterThread;
import com.evmeria.android.ilisten.SendVerifyCodeThread;
import com.evmeria.android.ilisten.ValidateMobileHandler;
import com.evmeria.android.ilisten.VerifyCodeCallback;
import com.evmeria.roid.ibok.R;

import java.util.Timer;
import java.util.TreeMap;

public class ValidateMobileActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText codeEdit;
	private Button sendCodeButton, validateButton;
	private TextView sendCodeMsgView;
	/**
	 * Null until the first send; it is cancelled at the 60th tick and in onDestroy.
	 */
	private Timer countdownTimer;
	/**
	 * Replaced in onCreate by the intent extra, which is null when the extra is absent.
	 */
	private String mobileNumber = "";
	private String mobilePassword = "";
	/**
	 * The requests' base codes: a worker tells messageHandler base + 111 on success, base + 222 on
	 * a refusal (sendResponseMessage) and base + 333 on a network failure; 105 is the countdown
	 * tick and nothing sends 100. These fields are not read; the workers use the numbers.
	 */
	private final int msgUnused = 100, msgSendCode = 101, msgVerifyCode = 102,
			msgRegister = 103, msgLogin = 104, msgCountdownTick = 105;
	/**
	 * Stored and read only through the static accessors, by helper classes.
	 */
	private BaseBean verifyResult;
	/**
	 * Counts ticks since the countdown began and goes back to 0 at 60.
	 */
	private int countdownSeconds = 0;
	public Handler messageHandler = new ValidateMobileHandler(this);

	public static Button getSendCodeButton(ValidateMobileActivity activity) {
		return activity.sendCodeButton;
	}

	public static void setVerifyResult(ValidateMobileActivity activity, BaseBean result) {
		activity.verifyResult = result;
	}

	public static BaseBean getVerifyResult(ValidateMobileActivity activity) {
		return activity.verifyResult;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mobileNumber = intent.getStringExtra("mobile_number");
		mobilePassword = intent.getStringExtra("mobile_password");
		setContentView(R.layout.validate_mobile);
		initViews();
	}

	@Override
	protected void onDestroy() {
		if (countdownTimer != null) {
			// Cancelling stops the timer thread from sending ticks after the activity is gone.
			countdownTimer.cancel();
		}
		super.onDestroy();
	}

	private void initViews() {
		codeEdit = (EditText) findViewById(R.id.validate_code);
		sendCodeButton = (Button) findViewById(R.id.send_code);
		validateButton = (Button) findViewById(R.id.validate_complete);
		sendCodeMsgView = (TextView) findViewById(R.id.send_code_msg);
		sendCodeMsgView.setText("验证码发送至" + mobileNumber);
		codeEdit.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		validateButton.setOnClickListener(this);
		findViewById(R.id.back_tv).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_tv:
			finish();
			break;
		case R.id.send_code:
			requestVerifyCode(mobileNumber);
			break;
		case R.id.validate_complete:
			validateCode(mobileNumber, codeEdit.getText().toString().trim());
			break;
		}
	}

	public static String getMobileNumberFor(ValidateMobileActivity activity) {
		return activity.getMobileNumber();
	}

	/** 获取手机号 */
	private String getMobileNumber() {
		return mobileNumber;
	}

	public static String getMobilePasswordFor(ValidateMobileActivity activity) {
		return activity.getMobilePassword();
	}

	/** 获取密码 */
	private String getMobilePassword() {
		return mobilePassword;
	}

	public static void openUserInfoEditFor(ValidateMobileActivity activity) {
		activity.openUserInfoEdit();
	}

	/** 跳转到完善用户资料 */
	private void openUserInfoEdit() {
		Intent intent = new Intent();
		// The register entry mode makes UserInfoEditActivity show its hint and continue to baby
		// registration.
		intent.putExtra(AccountConstants.KEY_ENTRY_MODE, AccountConstants.ENTRY_MODE_REGISTER);
		intent.setClass(ValidateMobileActivity.this, UserInfoEditActivity.class);
		startActivity(intent);
	}

	public static void loginFor(ValidateMobileActivity activity, String account, String password) {
		activity.loginAccount(account, password);
	}

	/** 登录账户 */
	private void loginAccount(String account, String password) {
		showLoadingDialog(null, "登录中，请稍后...", false);
		// Login runs off the UI thread; the loading dialog is shown first and is not dismissed
		// here.
		new Thread(new RegisterLoginTask(this, account, password)).start();
	}

	public static void registerFor(ValidateMobileActivity activity, String account,
			String password) {
		activity.registerAccount(account, password);
	}

	/** 注册账户 */
	private void registerAccount(String account, String password) {
		showLoadingDialog(null, "注册中，请稍后...", false);
		new RegisterThread(this, account, password).start();
	}

	public static void countdownTickFor(ValidateMobileActivity activity) {
		activity.onCountdownTick();
	}

	/** 每秒钟定时器响应 */
	private void onCountdownTick() {
		// Tick 1 shows "59秒" and tick 59 shows "1秒". Tick 60 makes the button clickable again with
		// the resend label, and cancels the timer.
		countdownSeconds++;
		if (countdownSeconds == 60) {
			sendCodeButton.setText("重新发送");
			sendCodeButton.setBackgroundResource(R.drawable.bg_title_button_num);
			sendCodeButton.setClickable(true);
			countdownSeconds = 0;
			countdownTimer.cancel();
		} else {
			sendCodeButton.setBackgroundResource(R.drawable.bg_title_button);
			sendCodeButton.setText((60 - countdownSeconds) + "秒");
		}
	}

	/** 启动定时器 */
	private void startCountdown() {
		// The button stays unclickable until tick 60, so a second send cannot start another timer
		// before the first is cancelled.
		sendCodeButton.setClickable(false);
		countdownTimer = new Timer();
		countdownTimer
				.schedule(new CountdownTask(this), 0, 1000);
	}

	/** 请求发送手机验证码 */
	private void requestVerifyCode(String mobile) {
		// The countdown starts before the code is sent and runs whatever the send's result.
		startCountdown();
		new SendVerifyCodeThread(this, mobile).start();
	}

	private boolean isCodeEntered() {
		String code = codeEdit.getText().toString().trim();
		// After trimming, a code made only of spaces counts as not entered.
		return code != null && !code.equals("");
	}

	/** 验证验证码 */
	private void validateCode(String mobile, String code) {
		if (!isCodeEntered()) {
			codeEdit.setError("请输入验证码");
		} else {
			showLoadingDialog(null, "检测验证码中，请稍后...", false);
			TreeMap<String, String> map = new TreeMap<String, String>();
			// The server is asked whether this mobile passport is valid with this code;
			// VerifyCodeCallback handles the reply.
			map.put("passport_type", "mobile");
			map.put("passport", mobile);
			map.put("verify_code", code);
			MyAppliction.getInstance().getHttpTools().requestToParse(getString(R.string.interface_isValidPassport), map, new VerifyCodeCallback(this));
		}
	}
}
