/*
 * Shows filtered search words: message 55 carries the list built by RealSearchFilterRunnable, and
 * other codes are ignored.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;

import com.evmeria.android.ibook.RealSearchActivity;

import java.util.ArrayList;

public class RealSearchHandler extends Handler {
    final RealSearchActivity activity;

    public RealSearchHandler(RealSearchActivity realSearchActivity) {
        this.activity = realSearchActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 55:
                // The cast is unchecked, so the sender must put an ArrayList of String in obj.
                ArrayList<String> list = (ArrayList<String>) msg.obj;
                // The list is displayed with the activity's hotwordType.
                RealSearchActivity.showWords(this.activity, list,
                        RealSearchActivity.hotwordType);
                break;
            default:
                break;
        }
    }
}
