/*
 * Reacts to the ISBN lookup result for one scan, whose index arrives in arg1. After 500 ms on the
 * activity's decode handler, a -1 or -2 result marks that scan unrecognized. A 1 result with a
 * non-null list marks it verified.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.ibook.CaptureActivity;

import java.util.ArrayList;

public class CaptureHandler extends Handler {
    final CaptureActivity activity;

    public CaptureHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -2:
            case -1:
                CaptureActivity.decodeHandlerOf(this.activity).postDelayed(new CaptureUnrecognizedRunnable(this, msg.arg1), 500L);
                return;
            case 1:
                ArrayList<BaseBean> books = (ArrayList) msg.obj;
                if (books != null) {
                    // A code-1 message with a null list marks nothing, so that scan's row stays
                    // unchanged.
                    CaptureActivity.decodeHandlerOf(this.activity).postDelayed(new CaptureVerifiedRunnable(this, msg.arg1), 500L);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
