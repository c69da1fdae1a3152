/*
 * Turns the HTTP result of a book list request into a message for the activity's handler. The list
 * is read from "data" when the method is aps.findObjs and from "books" otherwise. A transport
 * error posts -2.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.ibook.BookListActivity;

public class BookListRequestCallback extends HttpTools.RequestCallback {
    final BookListActivity activity;

    public BookListRequestCallback(BookListActivity activity) {
        this.activity = activity;
    }

    @Override // com.evmeria.android.common.net.HttpTools.RequestCallback
    public void success(Response response) {
        if (response.success()) {
            Message msg = new Message();
            if ("aps.findObjs".equals(BookListActivity.getMethod(this.activity))) {
                msg.obj = response.getMap().get("data");
            } else {
                msg.obj = response.getMap().get("books");
            }
            // Both checks must pass to post 1. For example, retcode "0" with no list gives -1, and
            // so does retcode "1" with a list.
            if (!"0".equals(response.getMap().getStr("retcode")) || msg.obj == null) {
                msg.what = -1;
            } else {
                msg.what = 1;
            }
            BookListActivity.getHandler(this.activity).sendMessage(msg);
        }
    }

    @Override // com.evmeria.android.common.net.HttpTools.RequestCallback
    public void error(ResponseState responseState, String logInfo) {
        BookListActivity.getHandler(this.activity).sendEmptyMessage(-2);
    }
}
