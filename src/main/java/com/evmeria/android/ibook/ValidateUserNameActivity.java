/*
 * Runs a screen that sends a validation code to the account given by the launching intent, by
 * mobile or email, and then submits the code the user typed. Sending shows a loading dialog,
 * starts a one-second countdown on the send button and starts a RecoveryCodeResendThread.
 * Submitting shows a dialog and runs ValidatePassportTask on a new thread. The static getters give
 * those helper classes the input box, send button, type and account, and tick advances the
 * countdown. onDestroy cancels the timer and puts back the earlier uncaught-exception handler.
 */
package com.evmeria.android.ibook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evmeria.android.ilisten.ValidatePassportTask;
import com.evmeria.android.ilisten.ValidateUserNameHandler;
import com.evmeria.android.ilisten.RecoveryCodeResendThread;
import com.evmeria.android.ilisten.CountdownTimerTask;
import com.evmeria.android.ilisten.AccountConstants;
import com.evmeria.roid.ibok.R;

import java.util.Timer;

public class ValidateUserNameActivity extends BaseActivity implements
		View.OnClickListener, Thread.UncaughtExceptionHandler{

	private final int msgCountdownTick = 105;// 倒数计时
	private TextView titleView;// 标题
	private EditText codeInput;// 输入验证码的输入框
	private Button sendCodeButton;// 发送验证码按钮
	private Button completeButton;// 提交验证码号码按钮
	private TextView sendCodeMsgView; // 发送短信信息
	

	/**
	 * Seconds elapsed since the last send, from 0 to 59; it goes back to 0 when it reaches 60.
	 */
	private int countdown = 0;// 倒数时间
	private Timer countdownTimer;// 倒数timer
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	/**
	 * Compared with AccountConstants.TYPE_MOBILE and TYPE_EMAIL to pick the title and the kind of
	 * request.
	 */
	private String validateType="";//手机还是邮箱
	private String account = "";	// 用户帐号

	/**
	 * The fields are private, so these static getters are how classes in another package read
	 * them.
	 */
	public static EditText getCodeInput(ValidateUserNameActivity activity) {
		return activity.codeInput;
	}

	public static Button getSendCodeButton(ValidateUserNameActivity activity) {
		return activity.sendCodeButton;
	}

	public static String getValidateType(ValidateUserNameActivity activity) {
		return activity.validateType;
	}

	public static String getAccount(ValidateUserNameActivity activity) {
		return activity.account;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Both extras are read before initViews, because initViews puts the account and type into
		// the title and message views.
		validateType = intent.getStringExtra(AccountConstants.KEY_VALIDATE_TYPE);
		account = intent.getStringExtra(AccountConstants.KEY_ACCOUNT);
		setContentView(R.layout.validate_mobile);
		initViews();

		// Installs this activity as the process-wide handler; it logs an uncaught exception and
		// hands it on to the handler installed before it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);


	}

	@Override
	protected void onDestroy() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		// Gives the process its earlier handler back, so it no longer holds this screen.
		if (Thread.getDefaultUncaughtExceptionHandler() == this) {
			Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
		}
		super.onDestroy();
	}
	
	
	/**
	 * Built along with the activity and holds a reference to it; it is public, so other classes
	 * can post to it.
	 */
	public Handler handler = new ValidateUserNameHandler(this);

	/**
	 * 初始化界面
	 */
	private void initViews() {

		codeInput = (EditText) findViewById(R.id.validate_code);
		sendCodeButton = (Button) findViewById(R.id.send_code);
		completeButton = (Button) findViewById(R.id.validate_complete);
		sendCodeMsgView = (TextView) findViewById(R.id.send_code_msg);
		titleView = (TextView) findViewById(R.id.showTitle);

		sendCodeMsgView.setText("验证码发送至" + account);

		// When the type matches neither constant, the title keeps the text the layout gives it.
		if (validateType.equals(AccountConstants.TYPE_MOBILE)) {
			titleView.setText("验证手机");
		} else if (validateType.equals(AccountConstants.TYPE_EMAIL)) {
			titleView.setText("邮箱找回密码");
		}
		
		// 输入框点击事件
		codeInput.setOnClickListener(this);
		
		// 按钮注册点击事件
		sendCodeButton.setOnClickListener(this);
		// 提交按钮
		completeButton.setOnClickListener(this);
		// 设置返回键
		findViewById(R.id.back_tv).setOnClickListener(this);
	}

	/**
	 * 发送验证码
	 */
	private void sendCode() {
		// Any other type returns without a dialog, countdown or request.
		if (validateType.equals(AccountConstants.TYPE_MOBILE)) {
			requestValidationCode(account, "mobile");
			return;
		}
		if (validateType.equals(AccountConstants.TYPE_EMAIL)) {
			requestValidationCode(account, "email");
			return;
		}
	}

	/**
	 * 提交验证码
	 */
	private void submitCode() {
		showLoadingDialog(null, "正在校验验证码，请稍后...", false);
		// Each tap on the complete button starts another thread; the check runs off the UI thread.
		new Thread(new ValidatePassportTask(this)).start();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_tv:
			finish();
			break;
		case R.id.send_code:// 发送验证码到手机
			sendCode();
			break;
		case R.id.validate_complete:// 提交验证码
			submitCode();
			break;
		default:
			break;
		}

	}

	/**
	 * 获取验证码
	 */
	private void requestValidationCode(String account, String accountType) {
		// startCountdown makes the send button unclickable before the request thread starts, so
		// further taps do nothing until the countdown ends.
		showLoadingDialog(null, "获取验证码中，请稍后...", false);
		startCountdown();
		new RecoveryCodeResendThread(this, account, accountType).start();
	}

	/**
	 * 更新已经过去的时间
	 */
	
	public static void tick(ValidateUserNameActivity activity) {
		activity.updateCountdown();
	}

	private void updateCountdown() {
		// With a delay of 0, the first tick makes countdown 1 and shows "59秒". The 60th tick,
		// about 59 seconds later, shows "重新发送", makes the button clickable again, sets countdown
		// back to 0 and cancels the timer.
		this.countdown = this.countdown + 1;
		if (this.countdown == 60) {
			this.sendCodeButton.setText("重新发送");
			this.sendCodeButton
					.setBackgroundResource(R.drawable.bg_title_button_num);
			this.sendCodeButton.setClickable(true);
			this.countdown = 0;
			this.countdownTimer.cancel();
		} else {
			this.sendCodeButton.setBackgroundResource(R.drawable.bg_title_button);
			this.sendCodeButton.setText(60 - this.countdown + "秒");
		}
	}

	private void startCountdown() {
		this.sendCodeButton.setClickable(false);
		this.countdownTimer = new Timer();
		// First run right away, then every 1000 ms; each call creates a new Timer and stores it in
		// the field.
		this.countdownTimer.schedule(new CountdownTimerTask(this), 0, 1000);
	}
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		Log.e("tag", "uncaughtException\n", ex);
		// With no earlier handler the exception is only logged.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

}
