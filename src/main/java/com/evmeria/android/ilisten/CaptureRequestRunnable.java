/*
 * Runs one ISBN lookup through the shared HttpTools with method aps.findObjs and reports the
 * result to the capture handler, tagged with the scan's index. Retcode "0" with a list gives 1,
 * any other successful response gives -1, and an unsuccessful response gives -2.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.net.Response;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.CaptureActivity;

import java.util.Map;

public class CaptureRequestRunnable implements Runnable {
    final CaptureActivity activity;
    final Map<String, String> params;
    final int index;

    public CaptureRequestRunnable(CaptureActivity activity, Map<String, String> params, int index) {
        this.activity = activity;
        this.params = params;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The call returns its Response directly, so this runnable blocks for the whole request on
        // whichever thread runs it.
        Response response = MyAppliction.getInstance().getHttpTools().requestToParseConnShort("aps.findObjs", this.params);
        if (response.success()) {
            Message msg = new Message();
            // arg1 carries the scan's index, so the answer marks that scan.
            msg.arg1 = this.index;
            // The books found for the ISBN, under "data" as BookListRequestCallback reads them.
            msg.obj = response.getMap().get("data");
            if (!"0".equals(response.getMap().getStr("retcode")) || msg.obj == null) {
                msg.what = -1;
            } else {
                msg.what = 1;
            }
            CaptureActivity.getHandler(this.activity).sendMessage(msg);
            return;
        }
        // obtainMessage(-2, index, 0) keeps the index in arg1, as the success path does, so
        // CaptureHandler still marks the right scan.
        CaptureActivity.getHandler(this.activity).obtainMessage(-2, this.index, 0).sendToTarget();
    }
}
