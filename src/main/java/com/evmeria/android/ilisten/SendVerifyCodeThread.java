/*
 * Background thread that sends the given number to the sendMobileVerifyCode interface and reports
 * to ValidateMobileActivity's messageHandler. A mobile_reg_exist flag of "1" takes priority over
 * retcode and sends 423. Otherwise retcode 0 sends 212, a reply without data or without retcode
 * sends 323, any other retcode goes through sendResponseMessage with 101, and a failed request
 * sends 434. For 323 and 434, ValidateMobileHandler makes the send-code button clickable again so
 * the code can be requested once more.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.ValidateMobileActivity;
import com.evmeria.roid.ibok.R;

import java.util.TreeMap;

public class SendVerifyCodeThread extends Thread {
    final ValidateMobileActivity activity;
    private final String mobile;

    public SendVerifyCodeThread(ValidateMobileActivity activity, String mobile) {
        super();
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void run() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("mobile_number", mobile);
        Response response = MyAppliction.getInstance().getHttpTools().requestToParse(activity.getString(R.string.interface_sendMobileVerifyCode), params);

        if (response.status == ResponseState.NORMAL) {
            if (response.isHasData()) {
                String flag = response.getMap().getStr("mobile_reg_exist");
                // Only the exact string "1" takes this branch; any other value, or no flag at all,
                // falls through to the retcode checks.
                if (!StringUtils.isEmpty(flag) && "1".equals(flag)) {
                    //该手机号码已注册
                    activity.messageHandler.sendEmptyMessage(423);
                } else {
                    if (response.getMap().containKey("retcode")) {
                        if ("0".equals(response.getMap().getStr("retcode"))) {
                            activity.messageHandler.sendEmptyMessage(212);
                        } else {
                            activity.sendResponseMessage(response, activity.messageHandler, 101);
                        }
                    } else {
                        activity.messageHandler.sendEmptyMessage(323);
                    }
                }
            } else {
                activity.messageHandler.sendEmptyMessage(323);
            }
        } else {
            activity.messageHandler.sendEmptyMessage(434);
        }

    }
}
