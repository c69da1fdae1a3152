/*
 * Switches the password field between plain and masked text as a checkbox changes: checked shows
 * the characters and unchecked masks them again.
 */
package com.evmeria.android.ilisten;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.evmeria.android.ibook.RegisterUserActivity;

public class RegisterPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
   
	final RegisterUserActivity activity;

	public RegisterPasswordVisibilityListener(RegisterUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
        	// Swapping the transformation method only changes how the text is shown; the field's
        	// text itself is untouched.
        	RegisterUserActivity.getPasswordEdit(activity).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
        	RegisterUserActivity.getPasswordEdit(activity).setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
