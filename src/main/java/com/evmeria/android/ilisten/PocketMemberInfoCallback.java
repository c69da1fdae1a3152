/*
 * Reports the member-info request result to PocketActivity's handler using the codes that
 * PocketMessageHandler handles.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ibook.PocketActivity;

/**
 * Turns the member-info reply into message 113 carrying the map, or 224 when it holds no user_id.
 */
public class PocketMemberInfoCallback extends HttpTools.RequestCallback {
    final PocketActivity activity;

    public PocketMemberInfoCallback(PocketActivity pocketActivity) {
        this.activity = pocketActivity;
    }

    @Override
    public void success(Response response) {

        // A success call whose status is not NORMAL sends no message at all, so the activity hears
        // nothing in that case.
        if (response.status == ResponseState.NORMAL) {
            if (response.isHasData()) {
                if (!StringUtils.isEmpty(response.getMap()
                        .getStr("user_id"))) {
                    Message msg = new Message();
                    msg.what = 113;
                    msg.obj = response.getMap();
                    PocketActivity.getHandler(this.activity).sendMessage(msg);
                } else {
                    // A reply with data but an empty user_id counts as failure, the same as a
                    // reply with no data.
                    PocketActivity.getHandler(this.activity)
                            .sendEmptyMessage(224);
                }
            } else {
                PocketActivity.getHandler(this.activity)
                        .sendEmptyMessage(224);
            }
        }
    }

    @Override
    public void error(ResponseState responseState, String message) {
        // Request errors also become 224, so the activity sees one failure code for every failure
        // path that sends a message.
        PocketActivity.getHandler(this.activity).sendEmptyMessage(
                224);
    }
}
