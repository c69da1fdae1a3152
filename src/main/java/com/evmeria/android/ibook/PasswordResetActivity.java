/*
 * Final step of password retrieval. It reads the retrieve type, account and verification code from
 * the starting intent, lets the user type a new password, and passes the account, code, password
 * and a mobile or email type to a ResetPasswordThread. A tap on reset checks connectivity, then
 * length, then shows a non-cancelable dialog before the thread starts. While the screen lives it
 * is also the process-wide uncaught exception handler, and onDestroy restores the earlier one.
 */
package com.evmeria.android.ibook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.ilisten.PasswordResetHandler;
import com.evmeria.android.ilisten.ResetPasswordVisibilityListener;
import com.evmeria.android.ilisten.ResetPasswordThread;
import com.evmeria.android.ilisten.AccountConstants;
import com.evmeria.roid.ibok.R;

public class PasswordResetActivity extends BaseActivity implements View.OnClickListener, Thread.UncaughtExceptionHandler {
	private EditText passwordEdit;
	private Button resetButton;
	private CheckBox showPasswordBox;
	private String retrieveType = "";
	private String account = "";
	private String verifyCode = "";
	private Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * Public so other classes can reach it, and built with this activity during field
	 * initialization.
	 */
	public Handler handler = new PasswordResetHandler(this);

	public static EditText getPasswordEdit(PasswordResetActivity passwordResetActivity) {
		return passwordResetActivity.passwordEdit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		retrieveType = intent.getStringExtra(AccountConstants.EXTRA_RETRIEVE_TYPE);
		account = intent.getStringExtra(AccountConstants.EXTRA_ACCOUNT);
		verifyCode = intent.getStringExtra(AccountConstants.EXTRA_VERIFY_CODE);
		setContentView(R.layout.password_reset_layout);
		initViews();
		// Installs this activity as the process-wide handler; it logs an uncaught exception and
		// hands it on to the handler installed before it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	protected void onDestroy() {
		// Gives the process its earlier handler back, so it no longer holds this screen.
		if (Thread.getDefaultUncaughtExceptionHandler() == this) {
			Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
		}
		super.onDestroy();
	}

	private void initViews() {
		passwordEdit = (EditText) findViewById(R.id.password);
		resetButton = (Button) findViewById(R.id.reset_btn);
		showPasswordBox = (CheckBox) findViewById(R.id.show_password);
		passwordEdit.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		findViewById(R.id.back_tv).setOnClickListener(this);
		showPasswordBox.setOnCheckedChangeListener(new ResetPasswordVisibilityListener(this));
	}

	private String getPassword() {
		// Trimmed, so surrounding spaces don't count toward the length rules; "  abc123  " counts
		// as 6 characters.
		return passwordEdit.getText().toString().trim();
	}

	private void submitReset() {
		// A retrieve type that is neither mobile nor email leaves the tap with no effect.
		if (retrieveType.equals(AccountConstants.TYPE_MOBILE)) {
			resetPassword(account, "mobile", verifyCode, getPassword());
		} else if (retrieveType.equals(AccountConstants.TYPE_EMAIL)) {
			resetPassword(account, "email", verifyCode, getPassword());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_btn:
			submitReset();
			break;
		case R.id.back_tv:
			finish();
			break;
		default:
			break;
		}
	}

	private boolean validatePassword(String password) {
		boolean valid = false;
		// Both bounds are inclusive: 5 characters fails, 6 through 16 pass and 17 fails. The error
		// is shown on the field itself.
		if (password.length() < 6) {
			passwordEdit.setError("密码至少6位");
		} else if (password.length() > 16) {
			passwordEdit.setError("密码至多16位");
		} else {
			valid = true;
		}
		return valid;
	}

	private void resetPassword(final String account, final String type, final String code, final String password) {
		// Connectivity is checked before the length rules, so while offline the error screen opens
		// even for a password that would fail those rules.
		if (!NetworkUtils.isConnected(this)) {
			startNetErrorActivity();
			return;
		}
		if (!validatePassword(password)) {
			return;
		}
		showLoadingDialog(null, "重置密码中，请稍后...", false);
		new ResetPasswordThread(this, account, type, code, password).start();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("tag", "uncaughtException\n ", ex);
		// With no earlier handler, the exception is only logged.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
