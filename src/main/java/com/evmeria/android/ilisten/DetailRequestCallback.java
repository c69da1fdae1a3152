/*
 * Forwards the book detail response to the detail handler, with the whole response map as the
 * message object. A transport error posts -4.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ibook.DetailActivity;

public class DetailRequestCallback extends HttpTools.RequestCallback {
    final DetailActivity activity;

    public DetailRequestCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.evmeria.android.common.net.HttpTools.RequestCallback
    public void success(Response response) {
        Message message = new Message();
        message.obj = response.getMap();
        // response.success() is not checked; book_id alone decides. For example, a map whose
        // book_id is empty or absent gives -1.
        if (!StringUtils.isEmpty(response.getMap().getStr("book_id"))) {
            message.what = 1;
        } else {
            message.what = -1;
        }
        DetailActivity.getHandler(this.activity).sendMessage(message);
    }

    @Override // com.evmeria.android.common.net.HttpTools.RequestCallback
    public void error(ResponseState responseState, String logInfo) {
        DetailActivity.getHandler(this.activity).sendEmptyMessage(-4);
    }
}
