/*
 * Handles a request reply for UserInfoEditActivity. When the status is NORMAL and the reply has
 * data with a non-empty user_id, it stores header_middle as user_header and nickname as user_nick
 * through PreferenceStore.savePreferences. Whatever the outcome, it then sends message 104 to the
 * screen's UI handler, so the screen hears back even when nothing was saved.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ibook.UserInfoEditActivity;

import java.util.HashMap;

public class HeaderInfoCallback extends HttpTools.RequestCallback {
    final UserInfoEditActivity activity;

    public HeaderInfoCallback(UserInfoEditActivity a) {
        super();
        activity = a;
    }

    @Override
    public void success(Response response) {
        if (response.status == ResponseState.NORMAL) {
            if (response.isHasData()) {
                String userId = response.getMap().getStr("user_id");
                if (!StringUtils.isEmpty(userId)) {
                    BaseBean data = response.getMap();
                    if (data != null) {
                        String url = data.getStr("header_middle");
                        HashMap<String, Object> values = new HashMap<String, Object>();
                        System.out.println("header_middle = " + url);
                        values.put("user_header", url);
                        values.put("user_nick", data.getStr("nickname"));
                        PreferenceStore.savePreferences(values);
                    }
                }
            }
        }
        // Sits outside every check, so a failed status, a reply without data or an empty user_id
        // still reaches the handler.
        UserInfoEditActivity.getUiHandler(activity).sendEmptyMessage(104);

    }
}
