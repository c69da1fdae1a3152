/*
 * Reacts to login result codes on the login screen. The success codes mark the profile as
 * completed, flag the pocket screen for refresh and record the login through UserLoginHelper. The
 * failure codes close the loading dialog and show a message. Code 1008 ends the activity with
 * result 1008.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.LoginUserMenuActivity;
import com.evmeria.android.ibook.PocketActivity;
import com.evmeria.android.ibook.UserInfoEditActivity;
import com.evmeria.roid.ibok.R;

/**
 * 处理登录返回信息
 * 
 */
public class LoginResultHandler extends Handler {

	final LoginUserMenuActivity activity;

	public LoginResultHandler(LoginUserMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the activity is destroyed are dropped, so no dialog or toast
		// is shown on a closed screen.
		if (activity.destroyed)
			return;
		switch (msg.what) {
		case 111:
			MyAppliction.showToast("登录成功！", Toast.LENGTH_SHORT);
			UserInfoEditActivity.profileCompleted = true;
			PocketActivity.needRefresh = true;//登录成功 刷新书包界面 更新UI
			// Both success paths then ask for member info, passing the activity's handler.
			UserLoginHelper.onLoginSuccess(activity.getLoginType(), activity.getUserBean(), null);
			UserLoginHelper.fetchMemberBasicInfo(activity.getHandler());
			break;
		case 215:
			UserInfoEditActivity.profileCompleted = true;
			PocketActivity.needRefresh = true;
			// Code 215 uses login type 4097 and the trimmed account text, whereas 111 uses the
			// activity's own login type and null.
			UserLoginHelper.onLoginSuccess(4097, activity.getUserBean(), activity.getAccountInput().getText().toString().trim());
			UserLoginHelper.fetchMemberBasicInfo(activity.getHandler());
			break;

		case 222:
			// The server message in obj is shown if present; otherwise "登录失败" is shown.
			String loginTitle = msg.obj != null ? msg.obj.toString() : "登录失败";
			activity.showMessageDialog("提示", loginTitle);
			activity.dismissLoadingDialog();
			break;

		case 326:
			activity.dismissLoadingDialog();
			// Selecting the whole password lets the user retype it at once.
			activity.getPasswordInput().selectAll();
			String apsLoginTitle = msg.obj != null ? msg.obj.toString() : "登录失败";
			activity.showMessageDialog("提示", apsLoginTitle);
			break;

		case 437:
			activity.dismissLoadingDialog();
			activity.showMessageDialog("提示", "网络异常");
			break;

		case 1008:
			MyAppliction.showToast("登录成功！", Toast.LENGTH_SHORT);
			activity.dismissLoadingDialog();
			activity.setResult(1008);
			activity.finish();
			break;
		case 1009:
			activity.dismissLoadingDialog();
			activity.showMessageDialog(activity.getString(R.string.str_alter_err_title), "数据获取失败");
			break;
		default:
			// Any other code, such as 104, -4 or 333, ends here with a generic failure dialog.
			activity.dismissLoadingDialog();
			activity.showMessageDialog(activity.getString(R.string.str_alter_err_title), "登录失败");
			break;
		}
	}
}
