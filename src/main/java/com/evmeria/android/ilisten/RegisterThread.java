/*
 * Background thread that sends the given mobile and password, with master_info set to mobile, to
 * the register_new interface and reports to ValidateMobileActivity's messageHandler. Retcode 0
 * sends 214, which ValidateMobileHandler answers by calling loginFor with the stored mobile number
 * and password and then opening UserInfoEditActivity. A reply without data or without retcode
 * sends 325, which is shown as a failure toast and dialog. A failed request sends 436.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.ValidateMobileActivity;
import com.evmeria.roid.ibok.R;

import java.util.TreeMap;

public class RegisterThread extends Thread {
    final ValidateMobileActivity activity;
    private final String mobile;
    private final String password;

    public RegisterThread(ValidateMobileActivity activity, String mobile, String password) {
        super();
        this.activity = activity;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public void run() {
        super.run();

        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("master_info", "mobile");
        Response response = MyAppliction.getInstance().getHttpTools().requestToParse(activity.getString(R.string.interface_register_new), params);

        if (response.status == ResponseState.NORMAL) {
            if (response.isHasData()) {
                if (response.getMap().containKey("retcode")) {
                    if ("0".equals(response.getMap().getStr("retcode"))) {
                        activity.messageHandler.sendEmptyMessage(214);
                    } else {
                        // Any other retcode is passed with the response to sendResponseMessage,
                        // together with 103.
                        activity.sendResponseMessage(response, activity.messageHandler, 103);
                    }
                } else {
                    activity.messageHandler.sendEmptyMessage(325);
                }
            } else {
                activity.messageHandler.sendEmptyMessage(325);
            }
        } else {
            activity.messageHandler.sendEmptyMessage(436);
        }

    }
}
