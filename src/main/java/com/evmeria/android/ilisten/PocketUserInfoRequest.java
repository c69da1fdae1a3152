/*
 * Calls the given user-info interface synchronously with the given parameters. On success it
 * forwards the reply map to PocketActivity's handler as message 121, where PocketMessageHandler
 * saves the kid id.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.PocketActivity;

import java.util.HashMap;

public class PocketUserInfoRequest implements Runnable {
    final PocketActivity activity;
    private final String interfaceName;
    private final HashMap params;

    public PocketUserInfoRequest(PocketActivity pocketActivity, final String interfaceName, final HashMap params) {
        this.activity = pocketActivity;
        this.interfaceName = interfaceName;
        this.params = params;
    }

    @Override
    public void run() {
        Response response;
        // requestToParseConnShort returns the parsed reply, so run blocks until it comes back.
        response = MyAppliction.getInstance().getHttpTools().requestToParseConnShort(interfaceName, params);

        if (response.status == ResponseState.NORMAL) {
            if (response.isHasData()) {
                // A failure status, a reply with no data or an empty user_id sends nothing, so the
                // caller gets no signal on failure.
                if (!StringUtils.isEmpty(response.getMap()
                        .getStr("user_id"))) {
                    Message msg = new Message();
                    msg.what = 121;
                    msg.obj = response.getMap();
                    PocketActivity.getHandler(this.activity).sendMessage(msg);
                }
            }
        }
    }
}
