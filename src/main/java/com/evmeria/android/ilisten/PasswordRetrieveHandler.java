/*
 * Turns FindPasswordThread's result codes into UI on the handler's thread. 111 moves on to the
 * validation screen with the chosen retrieve type, 222 and 333 show a dialog, and any other code
 * shows an unknown-error dialog.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;

import com.evmeria.android.ibook.PasswordRetrieveActivity;

public class PasswordRetrieveHandler extends Handler {
    final PasswordRetrieveActivity activity;

    public PasswordRetrieveHandler(PasswordRetrieveActivity passwordRetrieveActivity) {
        this.activity = passwordRetrieveActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 111:
                PasswordRetrieveActivity.goToValidateActivity(activity,
                        PasswordRetrieveActivity.getRetrieveType(activity));
                break;
            case 222:
                String message = msg.obj != null ? msg.obj.toString() : "找回密码失败";
                activity.showMessageDialog("提示", message);
                // Selecting all of the user-name text lets the user type over the rejected name
                // directly.
                PasswordRetrieveActivity.getUserNameEdit(activity).selectAll();
                break;
            case 333:
                activity.showMessageDialog("提示", "网络异常");
                PasswordRetrieveActivity.getUserNameEdit(activity).selectAll();
                break;
            default:
                activity.showMessageDialog("提示", "未知错误");
                break;
        }
        // Reached after every code, so the loading dialog closes whichever branch ran.
        activity.dismissLoadingDialog();
    }
}
