/*
 * Handles the password-reset thread's result codes on the handler's thread. 111 shows a success
 * toast and clears the login and password-recovery screens. 222 shows the server's text or a
 * default failure dialog, and 333 shows a network error dialog.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.LoginUserMenuActivity;
import com.evmeria.android.ibook.PasswordResetActivity;
import com.evmeria.android.ibook.PasswordRetrieveActivity;
import com.evmeria.android.ibook.PasswordRetrieveMenuActivity;
import com.evmeria.android.ibook.ValidateUserNameActivity;

import java.util.ArrayList;

public class PasswordResetHandler extends Handler {
    final PasswordResetActivity activity;

    public PasswordResetHandler(PasswordResetActivity passwordResetActivity) {
        this.activity = passwordResetActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 111:
                MyAppliction.showToast("重置密码成功", Toast.LENGTH_SHORT);
                // The five screens of the login and password flow, this one included, are
                // collected into one list and passed to clearActivities together.
                ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
                classes.add(LoginUserMenuActivity.class);
                classes.add(PasswordRetrieveMenuActivity.class);
                classes.add(PasswordRetrieveActivity.class);
                classes.add(ValidateUserNameActivity.class);
                classes.add(PasswordResetActivity.class);
                AccountConstants.clearActivities(classes);
                Log.d("重置密码成功", "跳转到登录界面" + classes.size());
                break;
            case 222:
                // msg.obj carries text only when the sender set it; an empty message falls back to
                // the fixed failure text.
                String message = msg.obj != null ? msg.obj.toString() : "重置密码失败";
                activity.showMessageDialog("提示", message);
                break;
            case 333:
                activity.showMessageDialog("提示", "网络异常");
                break;
            default:
                break;
        }
        // This runs after every code, unknown ones included, so the loading dialog closes as soon
        // as any message arrives.
        this.activity.dismissLoadingDialog();

    }
}
