/*
 * Main-thread handler for ValidateMobileActivity that turns message codes from the background
 * requests into UI: dialogs and toasts for failures, the next step for successes, and a countdown
 * tick for 105. The successes form a chain: 213 calls registerFor with the stored mobile and
 * password; 214 calls loginFor and opens UserInfoEditActivity; 215 calls
 * UserLoginHelper.onLoginSuccess and opens the user-info edit screen. After every message, whether
 * or not a case matches it, the loading dialog is dismissed.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.BabyRegisterActivity;
import com.evmeria.android.ibook.PocketActivity;
import com.evmeria.android.ibook.UserInfoEditActivity;
import com.evmeria.android.ibook.ValidateMobileActivity;

public class ValidateMobileHandler extends Handler {
    final ValidateMobileActivity activity;

    public ValidateMobileHandler(ValidateMobileActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 435:
                activity.showMessageDialog("提示", "网络异常");
                break;
            case 324:
                String errorMsg = "手机验证码检测失败";
                // When a message object is present, its string form replaces the default text.
                if (msg.obj != null) {
                    errorMsg = msg.obj.toString();
                }
                activity.showMessageDialog("提示", errorMsg);
                break;
            case 434:
                activity.showMessageDialog("提示", "网络异常");
                // The button is made clickable again so the code can be requested once more.
                ValidateMobileActivity.getSendCodeButton(activity).setClickable(true);
                break;
            case 436:
                MyAppliction.showToast("网络异常", Toast.LENGTH_SHORT);
                activity.showMessageDialog("提示", "网络异常");
                break;
            case 212:
                MyAppliction.showToast("获取手机验证码成功", Toast.LENGTH_SHORT);
                break;

            case 213:
                // VerifyCodeCallback sends 213 on retcode 0; registration uses the mobile number
                // and password the activity holds.
                ValidateMobileActivity.registerFor(activity, ValidateMobileActivity.getMobileNumberFor(activity), ValidateMobileActivity.getMobilePasswordFor(activity));
                break;

            case 214:
                ValidateMobileActivity.loginFor(activity, ValidateMobileActivity.getMobileNumberFor(activity), ValidateMobileActivity.getMobilePasswordFor(activity));
                Intent intent = new Intent(activity, UserInfoEditActivity.class);
                activity.startActivity(intent);
                break;

            case 215: // 注册成功
                MyAppliction.showToast("恭喜您注册成功！", Toast.LENGTH_SHORT);
                PocketActivity.needRefresh = true;
                // Reads the response map that RegisterLoginTask stored through setVerifyResult
                // before it sent 215.
                UserLoginHelper.onLoginSuccess(4097, ValidateMobileActivity.getVerifyResult(activity), ValidateMobileActivity.getMobileNumberFor(activity));

                ValidateMobileActivity.openUserInfoEditFor(activity);
                break;

            case 423: // 用户已存在
                activity.showMessageDialog("提示", "用户已存在");
                break;

            case 437:
            // Both codes open BabyRegisterActivity: RegisterLoginTask sends 437 when the request
            // fails and 326 when the reply lacks data, retcode or user_id.
            case 326:
                // intent to baby register page
                intent = new Intent(activity, BabyRegisterActivity.class);
                activity.startActivity(intent);
                break;

            case 105:
                ValidateMobileActivity.countdownTickFor(activity);
                break;
            case 325: // 注册失败
                String message = "手机号注册失败";
                if (msg.obj != null) {
                    message = msg.obj.toString();
                }
                MyAppliction.showToast(message, Toast.LENGTH_SHORT);
                activity.showMessageDialog("提示", message);
                break;
            case 323:
                String codeMessage = "获取手机验证码失败";
                if (msg.obj != null) {
                    codeMessage = msg.obj.toString();
                }
                activity.showMessageDialog("提示", codeMessage);
                ValidateMobileActivity.getSendCodeButton(activity).setClickable(true);
                break;
        }

        // Runs after the switch for every code, including codes that no case matches, so each
        // message closes the loading dialog.
        activity.dismissLoadingDialog();
    }
}
