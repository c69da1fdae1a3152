/*
 * Runs a registration form with username and password fields. Shortly after creation a timed task
 * is scheduled to run, and the submit button checks the input before sending a register request
 * whose reply goes to RegisterCallback. requestLogin lets outside code start RegUserLoginTask on
 * its own thread, and request code 1231 closes the screen when it comes back.
 */
package com.evmeria.android.ibook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.RegUserHandler;
import com.evmeria.android.ilisten.RegisterCallback;
import com.evmeria.android.ilisten.RegUserLoginTask;
import com.evmeria.android.ilisten.ShowKeyboardTask;
import com.evmeria.roid.ibok.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class RegUserActivity extends BaseActivity implements View.OnClickListener {

	private EditText usernameField, passwordField;
	public Handler handler;

	public RegUserActivity() {
		// Made when the activity object is built, so the handler exists before onCreate runs.
		handler = new RegUserHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registered_user);
		initViews();
		Timer timer = new Timer();
		// A Timer runs the task on its own background thread 500 ms after this call.
		timer.schedule(new ShowKeyboardTask(RegUserActivity.this), 500);
	}

	private void initViews() {
		usernameField = (EditText) findViewById(R.id.registered_user_userTxt);
		passwordField = (EditText) findViewById(R.id.registered_user_pwdTxt);
		findViewById(R.id.registered_user_submit).setOnClickListener(this);
		findViewById(R.id.registered_user_back_tv).setOnClickListener(this);
		findViewById(R.id.reigsterd_user_agreement_tv).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.registered_user_submit:
			submitRegistration();
			break;
		case R.id.registered_user_back_tv:
			finish();
			break;
		case R.id.reigsterd_user_agreement_tv:
			Bundle bundle = new Bundle();
			bundle.putString("title", "网络服务协议");
			// A copy in the cache directory is used when one exists, otherwise the bundled asset
			// is used; the online flag tells AboutActivity which of the two it got.
			if (new File(Constant.CACHEDIR + "/appshare_agreement_ol.data").exists()) {
				bundle.putBoolean("online", true);
				bundle.putString("filePath", Constant.CACHEDIR + "/appshare_agreement_ol.data");
			} else {
				bundle.putBoolean("online", false);
				bundle.putString("filePath", "file:///android_asset/appshare_agreement.html");
			}
			Intent intent = new Intent(RegUserActivity.this, AboutActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	private void submitRegistration() {
		// Checks run in order and stop at the first failure, marking only that field: an empty
		// username is reported even if the password contains spaces, and a password such as "a b"
		// is refused for its space.
		if (StringUtils.isEmpty(usernameField.getText().toString()))
			usernameField.setError("请您输入用户名");
		else if (StringUtils.isEmpty(passwordField.getText().toString()))
			passwordField.setError("请您输入密码");
		else if (passwordField.getText().toString().contains(" "))
			passwordField.setError("密码中不能包含空格");
		else {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus() may be null if no view has focus.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			showLoadingDialog(null, "注册中，请稍后...", false);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("username", usernameField.getText().toString());
			params.put("password", passwordField.getText().toString());
			// The reply is handled by RegisterCallback, which gets this activity; the loading
			// dialog shown above stays up until something else closes it.
			MyAppliction.getInstance().getHttpTools()
					.requestToParse(getString(R.string.interface_register), params, new RegisterCallback(RegUserActivity.this));
		}
	}

	private void startLogin(String method, Map<String, String> params) {
		// Each call starts a new thread, so repeated calls can run logins at the same time.
		new Thread(new RegUserLoginTask(RegUserActivity.this, method, params)).start();
	}

	public static void requestLogin(RegUserActivity activity, String method, Map params) {
		activity.startLogin(method, params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 1231 closes this screen whatever result code comes back.
		if (requestCode == 1231)
			finish();
		super.onActivityResult(requestCode, resultCode, intent);
	}

	public static EditText getUserNameEdit(RegUserActivity activity) {
		return activity.usernameField;
	}

	public static EditText getPasswordEdit(RegUserActivity activity) {
		return activity.passwordField;
	}
}
