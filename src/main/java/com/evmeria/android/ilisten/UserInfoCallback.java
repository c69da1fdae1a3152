/*
 * Handles the member-info response. When it has data with a non-empty user_id, the username,
 * header_middle and nickname fields are stored as the profile, the nickname becomes the app's
 * extra value, and message 1008 goes to the handler. Any other response, or an error, sends 1009.
 * A null handler just skips the message.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;

import java.util.HashMap;

class UserInfoCallback extends HttpTools.RequestCallback {
    private final Handler handler;

    UserInfoCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void success(Response response) {
        super.success(response);
        if (response.isHasData() && (!StringUtils.isEmpty(response.getMap().getStr("user_id")))) {
            BaseBean userInfoMap = response.getMap();
            if (userInfoMap != null) {
                // Server field names are mapped to the preference keys user_name, user_header and
                // user_nick.
                HashMap<String, Object> profile = new HashMap<String, Object>();
                profile.put("user_name", userInfoMap.getStr("username"));
                profile.put("user_header", userInfoMap.getStr("header_middle"));
                profile.put("user_nick", userInfoMap.getStr("nickname"));
                PreferenceStore.savePreferences(profile);
                MyAppliction.getInstance().setExtra(userInfoMap.getStr("nickname"));
                if (handler != null) {
                    handler.sendEmptyMessage(1008);
                }
            }else {
                if (handler != null) {
                    handler.sendEmptyMessage(1009);
                }
	        }
        }else {
            if (handler != null) {
                handler.sendEmptyMessage(1009);
            }
        }

    }

    @Override
    public void error(ResponseState state, String message) {
        // super is called before the failure message is sent.
        super.error(state, message);
        if (handler != null) {
            handler.sendEmptyMessage(1009);
        }
    }

}
