/*
 * Posts a comment request's result to the comment handler. A successful response sends 1 with the
 * "comments" value as its object, an unsuccessful one sends -1, and a transport error sends code
 * -4.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.ibook.CommentActivity;

public class CommentRequestCallback extends HttpTools.RequestCallback {
    final CommentActivity activity;

    public CommentRequestCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override // com.evmeria.android.common.net.HttpTools.RequestCallback
    public void success(Response response) {
        Message msg = new Message();
        if (response.success()) {
            // There is no retcode check here. A missing "comments" value arrives as code 1 with a
            // null object, which CommentHandler treats as no new page.
            msg.obj = response.getMap().get("comments");
            msg.what = 1;
        } else {
            msg.what = -1;
        }
        CommentActivity.getHandler(this.activity).sendMessage(msg);
    }

    @Override // com.evmeria.android.common.net.HttpTools.RequestCallback
    public void error(ResponseState responseState, String logInfo) {
        CommentActivity.getHandler(this.activity).sendEmptyMessage(-4);
    }
}
