/*
 * Lets the user choose retrieval by mobile or by email, then opens PasswordRetrieveActivity with
 * the chosen type as an extra. A ShowSoftInputRetryTask is scheduled 500 ms after creation.
 */
package com.evmeria.android.ibook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmeria.android.ilisten.ShowSoftInputRetryTask;
import com.evmeria.android.ilisten.AccountConstants;
import com.evmeria.roid.ibok.R;

import java.util.Timer;

public class PasswordRetrieveMenuActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mobileLayout;
	private RelativeLayout emailLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_retrieve_menu_layout);
		initViews();
		scheduleDelayedShow(this);
	}

	private void initViews() {
		mobileLayout = (RelativeLayout) findViewById(R.id.retrieve_by_mobile);
		emailLayout = (RelativeLayout) findViewById(R.id.retrieve_by_email);
		mobileLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		findViewById(R.id.back_tv).setOnClickListener(this);
	}

	/**
	 * Static so that any BaseActivity can use it; the Timer runs the task once, on its own
	 * background thread, after the delay.
	 */
	public static void scheduleDelayedShow(BaseActivity baseActivity) {
		Timer timer = new Timer();
		timer.schedule(new ShowSoftInputRetryTask(baseActivity), 500L);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retrieve_by_mobile:
			goToRetrieve(AccountConstants.TYPE_MOBILE);
			break;
		case R.id.retrieve_by_email:
			goToRetrieve(AccountConstants.TYPE_EMAIL);
			break;
		case R.id.back_tv:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Only the type is passed, and the next screen uses it for its texts and to decide which
	 * account checks apply.
	 */
	private void goToRetrieve(String type) {
		Intent intent = new Intent();
		intent.putExtra(AccountConstants.EXTRA_RETRIEVE_TYPE, type);
		intent.setClass(this, PasswordRetrieveActivity.class);
		startActivity(intent);
	}
}
