/*
 * Handles a request reply for ValidateMobileActivity by sending a code to its messageHandler.
 * Retcode 0 sends 213, which ValidateMobileHandler answers by calling registerFor. A reply without
 * data or without retcode sends 324, and any other retcode goes through sendResponseMessage with
 * 102.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.ibook.ValidateMobileActivity;

public class VerifyCodeCallback extends HttpTools.RequestCallback {
    final ValidateMobileActivity activity;

    public VerifyCodeCallback(ValidateMobileActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(Response response) {
        if (response.status == ResponseState.NORMAL) {
            if (response.isHasData()) {
                if (response.getMap().containKey("retcode")) {
                    if ("0".equals(response.getMap().getStr("retcode"))) {
                        activity.messageHandler.sendEmptyMessage(213);
                    } else {
                        activity.sendResponseMessage(response, activity.messageHandler, 102);
                    }
                } else {
                    activity.messageHandler.sendEmptyMessage(324);
                }
            } else {
                activity.messageHandler.sendEmptyMessage(324);
            }
        } else {
            // A status other than NORMAL sends 435, which ValidateMobileHandler shows as a
            // network-error dialog.
            activity.messageHandler.sendEmptyMessage(435);
        }

    }

}
