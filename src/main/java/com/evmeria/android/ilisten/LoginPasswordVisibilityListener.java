/*
 * Switches the password field between masked and readable text as the show-password toggle
 * changes.
 */
package com.evmeria.android.ilisten;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.evmeria.android.ibook.LoginUserMenuActivity;

/**
 * 显示或者隐藏登录密码
 * 
 */
public class LoginPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final LoginUserMenuActivity activity;

	public LoginPasswordVisibilityListener(LoginUserMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		//显示或者隐藏登录密码
		if (isChecked) {
			// HideReturnsTransformationMethod only hides line breaks, so the typed characters
			// appear as plain text; PasswordTransformationMethod masks them again.
			activity.getPasswordInput().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			activity.getPasswordInput().setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
}
