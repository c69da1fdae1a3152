/*
 * First step of password retrieval. The retrieve type from the intent picks the title, button
 * label and input hint for a mobile number or an email address. Tapping next checks the network
 * and the account format, then shows a non-cancelable dialog and starts a FindPasswordThread with
 * the trimmed account and a "mobile" or "email" type. The static goToValidateActivity lets other
 * classes open ValidateUserNameActivity with that type and account, and a ShowSoftInputTask is
 * scheduled 500 ms after creation.
 */
package com.evmeria.android.ibook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ilisten.PasswordRetrieveHandler;
import com.evmeria.android.ilisten.ShowSoftInputTask;
import com.evmeria.android.ilisten.FindPasswordThread;
import com.evmeria.android.ilisten.AccountConstants;
import com.evmeria.roid.ibok.R;

import java.util.Timer;

public class PasswordRetrieveActivity extends BaseActivity implements View.OnClickListener {
	private EditText userNameEdit;
	private TextView titleView;
	private Button nextButton;
	private String retrieveType = "";

	public Handler handler = new PasswordRetrieveHandler(this);

	public static EditText getUserNameEdit(PasswordRetrieveActivity passwordRetrieveActivity) {
		return passwordRetrieveActivity.userNameEdit;
	}

	public static String getRetrieveType(PasswordRetrieveActivity passwordRetrieveActivity) {
		return passwordRetrieveActivity.retrieveType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		retrieveType = intent.getStringExtra(AccountConstants.EXTRA_RETRIEVE_TYPE);
		setContentView(R.layout.password_retrieve_first);
		initViews();
		// Scheduled after initViews, so the layout and its input field exist before the delayed
		// task can run.
		scheduleDelayedStart(this);
	}

	/**
	 * Static so that any BaseActivity can use it; the Timer runs the task once, on its own
	 * background thread, after 500 ms.
	 */
	public static void scheduleDelayedStart(BaseActivity baseActivity) {
		Timer timer = new Timer();
		timer.schedule(new ShowSoftInputTask(baseActivity), 500L);
	}

	private void initViews() {
		userNameEdit = (EditText) findViewById(R.id.user_name);
		nextButton = (Button) findViewById(R.id.next);
		titleView = (TextView) findViewById(R.id.showTitle);
		// Any other type leaves the texts that the layout defines.
		if (retrieveType.equals(AccountConstants.TYPE_MOBILE)) {
			titleView.setText("手机找回密码");
			nextButton.setText("下一步：验证手机");
			userNameEdit.setHint("请输入手机号");
		} else if (retrieveType.equals(AccountConstants.TYPE_EMAIL)) {
			titleView.setText("邮箱找回密码");
			nextButton.setText("下一步：验证邮箱");
			userNameEdit.setHint("请输入邮箱");
		}
		nextButton.setOnClickListener(this);
		findViewById(R.id.back_tv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv:
			finish();
			break;
		case R.id.next:
			requestVerifyCode();
			break;
		default:
			break;
		}
	}

	private String getUserName() {
		return userNameEdit.getText().toString().trim();
	}

	private boolean validateInput() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			startNetErrorActivity();
			return false;
		}
		// Starts false, so each early return below reports failure.
		boolean valid = false;
		String account = userNameEdit.getText().toString().trim();
		// Empty input is rejected before the format check, and each case sets its own error on the
		// field. With a type other than mobile or email, no checks run and the input counts as
		// valid.
		if (retrieveType.equals(AccountConstants.TYPE_MOBILE)) {
			if (StringUtils.isEmpty(account)) {
				userNameEdit.setError("请输入手机号");
				return valid;
			}
			if (!AccountConstants.isMobile(account)) {
				userNameEdit.setError("手机号不合法");
				return valid;
			}
		} else if (retrieveType.equals(AccountConstants.TYPE_EMAIL)) {
			if (StringUtils.isEmpty(account)) {
				userNameEdit.setError("请输入邮箱");
				return valid;
			}
			if (!AccountConstants.isEmail(account)) {
				userNameEdit.setError("邮箱不合法");
				return valid;
			}
		}
		valid = true;
		return valid;
	}

	private void requestVerifyCode() {
		if (!validateInput()) {
			return;
		}
		if (retrieveType.equals(AccountConstants.TYPE_MOBILE)) {
			requestCode(getUserName(), "mobile");
		} else if (retrieveType.equals(AccountConstants.TYPE_EMAIL)) {
			requestCode(getUserName(), "email");
		}
	}

	/**
	 * Static entry point for other classes; it only forwards to the private method.
	 */
	public static void goToValidateActivity(PasswordRetrieveActivity passwordRetrieveActivity, String type) {
		passwordRetrieveActivity.startValidateActivity(type);
	}

	private void startValidateActivity(String type) {
		Intent intent = new Intent();
		intent.putExtra(AccountConstants.EXTRA_RETRIEVE_TYPE, type);
		// The field is read again when this runs, so the extra holds the field's current trimmed
		// text.
		intent.putExtra(AccountConstants.EXTRA_ACCOUNT, getUserName());
		intent.setClass(this, ValidateUserNameActivity.class);
		startActivity(intent);
	}

	private void requestCode(final String account, final String type) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			startNetErrorActivity();
			return;
		}
		// The dialog text follows the screen's own retrieve type; the type argument goes only to
		// the thread.
		if (retrieveType.equals(AccountConstants.TYPE_MOBILE)) {
			showLoadingDialog(null, "获取手机验证码中，请稍后...", false);
		} else if (retrieveType.equals(AccountConstants.TYPE_EMAIL)) {
			showLoadingDialog(null, "获取邮箱验证码中，请稍后...", false);
		}
		new FindPasswordThread(this, account, type).start();
	}
}
