/*
 * Runnable that sends the given mobile as username, the password and an empty token to the
 * genLoginToken interface, then reports to ValidateMobileActivity's messageHandler. Only retcode 0
 * with a non-empty user_id counts as success: the response map is stored on the activity and 215
 * is sent, which ValidateMobileHandler answers by calling UserLoginHelper.onLoginSuccess and
 * openUserInfoEditFor. A reply without data, without retcode or with an empty user_id sends 326. A
 * failed request sends 437, and ValidateMobileHandler opens BabyRegisterActivity for both.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.ValidateMobileActivity;
import com.evmeria.roid.ibok.R;

import java.util.TreeMap;

public class RegisterLoginTask implements Runnable {
    final ValidateMobileActivity activity;
    private final String mobile;
    private final String password;

    public RegisterLoginTask(ValidateMobileActivity activity, String mobile, String password) {
        this.activity = activity;
        this.mobile = mobile;
        this.password = password;
    }

    public void run()
    {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("username", mobile);
        params.put("password", password);
        params.put("token", "");
        Response response = MyAppliction.getInstance().getHttpTools().requestToParse(activity.getString(R.string.interface_aps_genLoginToken), params);

        if (response.status == ResponseState.NORMAL) {
            if (response.isHasData()) {
                if (response.getMap().containKey("retcode")) {
                    if ("0".equals(response.getMap().getStr("retcode"))) {
                        String userId = response.getMap().getStr("user_id");
                        if (!StringUtils.isEmpty(userId)) {
                            // Stored before 215 is sent, so that when the handler runs
                            // getVerifyResult it finds this map.
                            ValidateMobileActivity.setVerifyResult(activity, response.getMap());
                            activity.messageHandler.sendEmptyMessage(215);
                        } else {
                            activity.messageHandler.sendEmptyMessage(326);
                        }
                    } else {
                        // Any other retcode goes through sendResponseMessage, with 104 passed
                        // along.
                        activity.sendResponseMessage(response, activity.messageHandler, 104);
                    }
                } else {
                    activity.messageHandler.sendEmptyMessage(326);
                }
            } else {
                activity.messageHandler.sendEmptyMessage(326);

            }
        } else {
            activity.messageHandler.sendEmptyMessage(437);
        }

    }
}
