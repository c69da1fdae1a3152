/*
 * Main-thread handler for ValidateUserNameActivity that turns codes from RecoveryCodeResendThread
 * and CountdownTimerTask into UI. 111 shows a success toast and 105 advances the countdown through
 * tick. 333 and 222 make the send-code button clickable again and show a failure toast. The
 * loading dialog is dismissed after every message, including codes that no case matches.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.ValidateUserNameActivity;

public class ValidateUserNameHandler extends Handler {
    final ValidateUserNameActivity activity;

    public ValidateUserNameHandler(ValidateUserNameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 111: // OK
                MyAppliction.showToast("获取验证码成功", Toast.LENGTH_SHORT);
                break;

            case 105:
                ValidateUserNameActivity.tick(activity);
                break;

            case 333:
                ValidateUserNameActivity.getSendCodeButton(activity).setClickable(true);
                MyAppliction.showToast("网络异常", Toast.LENGTH_SHORT);
                break;

            case 222:
                String content = "获取验证码失败";
                // When a message object is set, its string form replaces the default failure text.
                if (null != msg.obj) {
                    content = msg.obj.toString();
                }
                ValidateUserNameActivity.getSendCodeButton(activity).setClickable(true);
                MyAppliction.showToast(content, Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }

        activity.dismissLoadingDialog();
    }
}
