/*
 * Shows or hides the new-password text on the reset screen as the visibility check box changes.
 */
package com.evmeria.android.ilisten;

import android.text.InputType;
import android.widget.CompoundButton;

import com.evmeria.android.ibook.PasswordResetActivity;

public class ResetPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final PasswordResetActivity activity;

    public ResetPasswordVisibilityListener(PasswordResetActivity passwordResetActivity) {
        this.activity = passwordResetActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, the field switches to a visible-password text type and shows the
        // characters; when unchecked, it returns to the password type, which masks them again.
        if (isChecked) {
            PasswordResetActivity.getPasswordEdit(activity)
                    .setInputType(
                            InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            PasswordResetActivity.getPasswordEdit(activity)
                    .setInputType(
                            InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
