/*
 * Handles a request reply for UserInfoEditActivity and reports to its UI handler. Retcode 0 sends
 * 212, a reply without data or without retcode sends 323, a status other than NORMAL sends 434,
 * and any other retcode goes through sendResponseMessage with 101. The error callback also sends
 * 323, so a call reported through error and a reply without retcode reach the handler as the same
 * code.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.ibook.UserInfoEditActivity;

public class SetNicknameCallback extends HttpTools.RequestCallback {
    final UserInfoEditActivity activity;

    public SetNicknameCallback(UserInfoEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(Response response) {
        super.success(response);
        if (response.status == ResponseState.NORMAL) {
            if (response.isHasData()) {
                if (response.getMap().containKey("retcode")) {
                    if ("0".equals(response.getMap().getStr("retcode"))) {
                        UserInfoEditActivity.getUiHandler(activity).sendEmptyMessage(212);
                    } else {
                        activity.sendResponseMessage(response, UserInfoEditActivity.getUiHandler(activity), 101);
                    }
                } else {
                    UserInfoEditActivity.getUiHandler(activity).sendEmptyMessage(323);
                }
            } else {
                UserInfoEditActivity.getUiHandler(activity).sendEmptyMessage(323);
            }
        } else {
            UserInfoEditActivity.getUiHandler(activity).sendEmptyMessage(434);
        }

    }

    @Override
    public void error(ResponseState status, String errorMessage) {
        super.error(status, errorMessage);
        // The errorMessage is not passed on; the handler receives only the fixed code.
        UserInfoEditActivity.getUiHandler(activity).sendEmptyMessage(323);
    }
}
