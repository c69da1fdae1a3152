/*
 * Background thread that sends the given mobile and find_by value to the findPassword interface
 * and reports the outcome to ValidateUserNameActivity's handler as a message code.
 * ValidateUserNameHandler shows a success toast for 111; for 222 and 333 it shows a failure toast
 * and makes the send-code button clickable again.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.ValidateUserNameActivity;
import com.evmeria.roid.ibok.R;

import java.util.TreeMap;

public class RecoveryCodeResendThread extends Thread {
    final ValidateUserNameActivity activity;
    private final String mobile;
    private final String findBy;
    public RecoveryCodeResendThread(ValidateUserNameActivity activity, String mobile, String findBy) {
        super();
        this.activity = activity;
        this.mobile = mobile;
        this.findBy = findBy;
    }

    @Override
    public void run() {
        super.run();

        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("mobile", mobile);
        params.put("find_by", findBy);
        // A blocking network call, which is why this runs on its own thread and reaches the UI
        // only through handler messages.
        Response response = MyAppliction.getInstance().getHttpTools().requestToParse(activity.getString(R.string.interface_findPassword), params);

        if (response.status == ResponseState.NORMAL) {
            if (response.isHasData()) {
                if (response.getMap().containKey("retcode")) {
                    if ("0".equals(response.getMap().getStr("retcode"))) {
                        activity.handler.sendEmptyMessage(111);
                    } else {
                        // A retcode other than "0" is passed on with the whole response through
                        // sendResponseMessage, not as a fixed code.
                        activity.sendResponseMessage(response, activity.handler, 0);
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
