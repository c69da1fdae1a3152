/*
 * Runs the password-lookup request on its own thread and reports the outcome to the activity's
 * handler as a message code. It sends 111 when retcode is "0", 222 when the reply has no data or
 * no retcode, and 333 when the request status is not NORMAL. Any other retcode is passed to the
 * activity's sendResponseMessage with code 0. PasswordRetrieveHandler turns these codes into
 * navigation or dialogs.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.PasswordRetrieveActivity;
import com.evmeria.roid.ibok.R;

import java.util.Map;
import java.util.TreeMap;

public class FindPasswordThread extends Thread {
    final PasswordRetrieveActivity activity;
    private final String passport;
    private final String findBy;

    public FindPasswordThread(PasswordRetrieveActivity passwordRetrieveActivity, String passport, String findBy) {
        this.activity = passwordRetrieveActivity;
        this.passport = passport;
        this.findBy = findBy;
    }

    @Override
    public void run() {
        // Thread has no Runnable target here, so super.run() does nothing.
        super.run();
        Response response;
        Map<String, String> params;
        params = new TreeMap<String, String>();
        params.put("passport", passport);
        params.put("find_by", findBy);

        // requestToParse returns the parsed reply directly, so this thread blocks until the server
        // answers.
        response = MyAppliction.getInstance().getHttpTools().requestToParse(
                activity.getString(R.string.interface_findPassword), params);

        if (response.status == ResponseState.NORMAL) {
            if (response.isHasData()) {
                if (response.getMap().containKey("retcode")) {
                    // Comparing from the literal side gives false instead of throwing when
                    // retcode's value is null.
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
