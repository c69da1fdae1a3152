/*
 * Settings screen with two toggles for syncing to Sina and Tencent Weibo. onResume rebuilds each
 * toggle from two preference files: whether the account is bound (userInfoPrefs) and whether
 * syncing is on (appSettingPrefs). Each view's tag, "1" or "0", records the state that onClick
 * later reads. A toggle can only be turned on once its account is bound; otherwise a dialog offers
 * to bind it.
 */
package com.evmeria.android.ibook;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.ilisten.BindWeiboCancelListener;
import com.evmeria.android.ilisten.NoOpDialogListener;
import com.evmeria.roid.ibok.R;

public class UsercenterSetting extends BaseActivity implements View.OnClickListener {

	private ImageView sinaSyncView, tencentSyncView;
	private SharedPreferences userInfoPrefs = null;
	/**
	 * Package-private, unlike userInfoPrefs, so other classes in the package can read it.
	 */
	SharedPreferences appSettingPrefs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_setting_layout);
		userInfoPrefs = getSharedPreferences(
				getString(R.string.key_pre_USERINFO), Context.MODE_PRIVATE);
		appSettingPrefs = getSharedPreferences(
				getString(R.string.key_pre_APP_SETTING), Context.MODE_PRIVATE);
		sinaSyncView = (ImageView) findViewById(R.id.personal_setting_sinaSyn);
		tencentSyncView = (ImageView) findViewById(R.id.personal_setting_tencentSyn);
		initViews();
	}

	@Override
	protected void onResume() {
		// A toggle shows on only when both flags are true; bound with sync false, or unbound with
		// sync true, both show off.
		if (userInfoPrefs.getBoolean(
				getString(R.string.key_USER_WEIBO_SINA), false)) {
			if (appSettingPrefs.getBoolean(
					getString(R.string.key_WEIBO_SYNC_SINA), false)) {
				sinaSyncView.setTag("1");
				sinaSyncView.setBackgroundResource(R.drawable.weibo_sync_on);
			} else {
				sinaSyncView.setTag("0");
				sinaSyncView.setBackgroundResource(R.drawable.weibo_sync_off);
			}
		} else {
			sinaSyncView.setTag("0");
			sinaSyncView.setBackgroundResource(R.drawable.weibo_sync_off);
		}
		if (userInfoPrefs.getBoolean(
				getString(R.string.key_USER_WEIBO_TENCENT), false)) {
			if (appSettingPrefs.getBoolean(
					getString(R.string.key_WEIBO_SYNC_TENCENT), false)) {
				tencentSyncView.setTag("1");
				tencentSyncView.setBackgroundResource(R.drawable.weibo_sync_on);
			} else {
				tencentSyncView.setTag("0");
				tencentSyncView
						.setBackgroundResource(R.drawable.weibo_sync_off);
			}
		} else {
			tencentSyncView.setTag("0");
			tencentSyncView.setBackgroundResource(R.drawable.weibo_sync_off);
		}
		super.onResume();
	}

	private void initViews() {
		findViewById(R.id.back_tv).setOnClickListener(this);
		findViewById(R.id.personal_setting_syn_sina).setOnClickListener(this);
		findViewById(R.id.personal_setting_syn_tencent).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_tv:
			finish();
			break;
		case R.id.personal_setting_syn_sina:
			// The tag set in onResume decides the current state, so it must be set before any
			// click arrives.
			if ("1".equals(sinaSyncView.getTag().toString())) {
				sinaSyncView.setTag("0");
				sinaSyncView.setBackgroundResource(R.drawable.weibo_sync_off);
				// commit writes the flag synchronously, so the next onResume shows the same state.
				appSettingPrefs.edit()
						.putBoolean(getString(R.string.key_WEIBO_SYNC_SINA), 
								false)
						.commit();
			} else {
				if (!userInfoPrefs.getBoolean(
						getString(R.string.key_USER_WEIBO_SINA), false)) {
					// For an unbound account, the toggle stays off and no preference is written;
					// only the bind dialog appears.
					showBindWeiboDialog(true);
				} else {
					sinaSyncView.setTag("1");
					sinaSyncView.setBackgroundResource(R.drawable.weibo_sync_on);
					appSettingPrefs.edit()
							.putBoolean(getString(R.string.key_WEIBO_SYNC_SINA), 
									true)
							.commit();
				}
			}
			break;
		case R.id.personal_setting_syn_tencent:
			if ("1".equals(tencentSyncView.getTag().toString())) {
				tencentSyncView.setTag("0");
				tencentSyncView.setBackgroundResource(R.drawable.weibo_sync_off);
				appSettingPrefs.edit()
						.putBoolean(getString(R.string.key_WEIBO_SYNC_TENCENT), 
								false)
						.commit();
			} else {
				if (!userInfoPrefs.getBoolean(
						getString(R.string.key_USER_WEIBO_TENCENT), false)) {
					showBindWeiboDialog(false);
				} else {
					tencentSyncView.setTag("1");
					tencentSyncView
							.setBackgroundResource(R.drawable.weibo_sync_on);
					appSettingPrefs.edit()
							.putBoolean(getString(R.string.key_WEIBO_SYNC_TENCENT), 
									true)
							.commit();
				}
			}
			break;
		}
	}

	private void showBindWeiboDialog(boolean isSina) {
		// Offline, the error screen opens instead of the dialog.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			startNetErrorActivity();
		} else {
			new AlertDialog.Builder(this)
					.setMessage(
							"您还未绑定" + (isSina ? "新浪" : "腾讯") + "微博账号，是否现在绑定？")
					.setPositiveButton("确认", new NoOpDialogListener(this))
					.setNegativeButton("取消", new BindWeiboCancelListener(this))
					.show();

		}
	}
}
