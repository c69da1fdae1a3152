/*
 * Runnable that sends the account, the trimmed verification code and a passport_type to the
 * aps.isValidPassport interface, then posts the outcome to ValidateUserNameActivity's handler.
 * passport_type is "mobile" when the validation type equals AccountConstants.TYPE_MOBILE and
 * "email" otherwise. Retcode 0 posts OpenPasswordResetRunnable; any other retcode posts
 * PassportRefusedRunnable with the server message or a default text; a failed request posts
 * NetworkErrorRunnable.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.ValidateUserNameActivity;

import java.util.HashMap;

public class ValidatePassportTask implements Runnable {
    final ValidateUserNameActivity activity;

    public ValidatePassportTask(ValidateUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("passport_type", ValidateUserNameActivity.getValidateType(activity).equals(AccountConstants.TYPE_MOBILE) ? "mobile" : "email");
        params.put("passport", ValidateUserNameActivity.getAccount(activity));
        params.put("verify_code", ValidateUserNameActivity.getCodeInput(activity).getText().toString().trim());

        Response response = MyAppliction.getInstance().getHttpTools().requestToParse("aps.isValidPassport", params);
        if (response.status == ResponseState.NORMAL) {
            String retcode = response.getMap().getStr("retcode");
            final String message = response.getMap().getStr("message");
            if ("0".equals(retcode)) {
                activity.handler.post(new OpenPasswordResetRunnable(ValidatePassportTask.this, message));
            } else {
                activity.handler.post(new PassportRefusedRunnable(StringUtils.isEmpty(message) ? "验证码校验失败" : message));
            }
            // Reached only on a NORMAL status; when the request fails, NetworkErrorRunnable
            // dismisses the dialog instead.
            activity.dismissLoadingDialog();

        } else {
            activity.handler.post(new NetworkErrorRunnable(ValidatePassportTask.this));
        }
    }

}
