/*
 * Main-thread handler for the phone and email registration flow in RegisterUserActivity. A sent
 * verification code (212) stops the countdown and opens ValidateMobileActivity with the entered
 * number and password. Code 214 requests a login token and returns early, so the loading dialog
 * stays up. Code 215 records the login and opens user info editing, 326 and 437 open baby
 * registration, and the remaining codes show an error dialog. Every path except 214 ends by
 * dismissing the loading dialog.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.BabyRegisterActivity;
import com.evmeria.android.ibook.PocketActivity;
import com.evmeria.android.ibook.RegisterUserActivity;
import com.evmeria.android.ibook.ValidateMobileActivity;

public class RegisterFlowHandler extends Handler{
	final RegisterUserActivity activity;

	public RegisterFlowHandler(RegisterUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 获取验证码成功
		case 212:
			RegisterUserActivity.setCountingDown(activity, false);
			Intent intent = new Intent();
			intent.putExtra("mobile_number", RegisterUserActivity.getUserNameEdit(activity).getText().toString().trim());
			intent.putExtra("mobile_password", RegisterUserActivity.getPasswordEdit(activity).getText().toString().trim());
			intent.setClass(activity,ValidateMobileActivity.class);
			activity.startActivity(intent);
			break;
		// 获取验证码失败
		case 323:
			// A message object, when present, supplies the dialog text; otherwise a default text
			// is shown.
			String message = (msg.obj != null? msg.obj.toString():"获取手机验证码失败");
			activity.showMessageDialog("提示", message);
			break;
		case 214:
			RegisterUserActivity.requestLoginTokenFor(activity, RegisterUserActivity.getAccount(activity), RegisterUserActivity.getPassword(activity));
			return;
		case 215:
			MyAppliction.showToast("恭喜您注册成功！", Toast.LENGTH_SHORT);
			PocketActivity.needRefresh = true;
			// PocketActivity is flagged to refresh, and the login is recorded with the account and
			// user bean before the user moves on to the profile editor.
			UserLoginHelper.onLoginSuccess(4097, RegisterUserActivity.getUserBean(activity), RegisterUserActivity.getAccount(activity));
			RegisterUserActivity.goToUserInfoEdit(activity);
			break;
			
		// 注册成功，跳转到注册宝贝界面
		case 326:
		case 437:
			MyAppliction.showToast("恭喜您注册成功！", Toast.LENGTH_SHORT);
			activity.startActivity(new Intent(activity, BabyRegisterActivity.class));
			break;
			
		// 邮箱注册失败
		case 325:
			String error = (msg.obj != null? msg.obj.toString():"邮箱注册失败");
			activity.showMessageDialog("提示", error);
			// Selecting the username lets the user replace the rejected address at once.
			RegisterUserActivity.getUserNameEdit(activity).selectAll();
		    break;
		    
		case 436:
			activity.showMessageDialog("提示", "邮箱注册失败");
			RegisterUserActivity.getUserNameEdit(activity).selectAll();
			break;
			
		case 434:// 网络异常
			activity.showMessageDialog("提示", "网络异常");
			break;
			
		case 423:// 用户名已存在
			activity.showMessageDialog("提示", "用户已存在");
			break;
			
		default:
			activity.showMessageDialog("提示", "注册失败");
			break;
		}
		activity.dismissLoadingDialog();
	}
}
