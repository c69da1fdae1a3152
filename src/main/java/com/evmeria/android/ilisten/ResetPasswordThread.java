/*
 * Sends the password-reset request on its own thread with the account, lookup method, verification
 * code and new password, and reports the result to the activity's handler. It uses the codes
 * PasswordResetHandler handles: 111 when retcode is "0", 222 when the reply has no data or no
 * retcode, and 333 when the status is not NORMAL. Any other retcode goes through
 * sendResponseMessage with code 0.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.PasswordResetActivity;
import com.evmeria.roid.ibok.R;

import java.util.Map;
import java.util.TreeMap;

public class ResetPasswordThread extends Thread {
    final PasswordResetActivity activity;
    private final  String passport;
    private final  String findBy;
    private final   String verifyCode;
    private final   String newPassword;

    public ResetPasswordThread(PasswordResetActivity passwordResetActivity, String passport, String findBy, String verifyCode, String newPassword) {
        this.activity = passwordResetActivity;
        this.passport = passport;
        this.findBy = findBy;
        this.verifyCode = verifyCode;
        this.newPassword = newPassword;
    }

    @Override
    public void run() {
        // With no Runnable target, Thread.run does nothing here.
        super.run();
        Response response;
        Map<String, String> params;
        // A TreeMap keeps the parameters in key order: find_by, newpasswd, passport, verify_code.
        params = new TreeMap<String, String>();
        params.put("passport", passport);
        params.put("find_by", findBy);
        params.put("verify_code", verifyCode);
        params.put("newpasswd", newPassword);
        // The call returns the parsed reply, so this thread waits for the server before it sends
        // any message.
        response = MyAppliction.getInstance().getHttpTools().requestToParse(
                activity.getString(R.string.interface_resetPassword), params);

        if (response.status == ResponseState.NORMAL) {
            if (response.isHasData()) {
                if (response.getMap().containKey("retcode")) {
                    // The literal-first comparison treats a null retcode value as failure instead
                    // of throwing.
                    if ("0".equals(response.getMap().getStr("retcode"))) {

                        activity.handler.sendEmptyMessage(111);
                    } else {
                        activity.sendResponseMessage(response,
                                activity.handler,
                                0);
                    }
                } else {
                    activity.handler.sendEmptyMessage(222);
                }
            } else {
                activity.handler.sendEmptyMessage(222);
            }
        } else {
            activity.handler.sendEmptyMessage(333);
        }
    }
}
