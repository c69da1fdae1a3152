/*
 * Run on the main thread when ValidatePassportTask gets retcode 0. It opens PasswordResetActivity,
 * passing the validation type, the account and the verification code taken from the user-name
 * screen, then shows a toast.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.widget.Toast;

import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.PasswordResetActivity;
import com.evmeria.android.ibook.ValidateUserNameActivity;

class OpenPasswordResetRunnable implements Runnable {
    final ValidatePassportTask task;
    private final String message;

    OpenPasswordResetRunnable(ValidatePassportTask task, String message) {
        this.task = task;
        this.message = message;
    }

    public void run()
    {
        Intent intent = new Intent();
        intent.putExtra(AccountConstants.EXTRA_VALIDATE_TYPE, ValidateUserNameActivity.getValidateType(task.activity));
        intent.putExtra(AccountConstants.EXTRA_ACCOUNT, ValidateUserNameActivity.getAccount(task.activity));
        // The code is read from the input field again at run time and trimmed, as
        // ValidatePassportTask trims it before sending.
        intent.putExtra(AccountConstants.EXTRA_VERIFY_CODE, ValidateUserNameActivity.getCodeInput(task.activity).getText().toString().trim());
        intent.setClass(task.activity, PasswordResetActivity.class);
        task.activity.startActivity(intent);
        // Uses the server's message when there is one, otherwise a fixed success text.
        MyAppliction.showToast(StringUtils.isEmpty(message) ? "验证码校验成功" : message, Toast.LENGTH_SHORT);
    }

}
