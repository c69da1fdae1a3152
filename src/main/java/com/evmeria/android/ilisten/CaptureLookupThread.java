package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.CaptureActivity;

/**
 * Looks up the ISBN at the current result index off the UI thread.
 */
public class CaptureLookupThread extends Thread {
    final CaptureActivity activity;

    public CaptureLookupThread(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        // Any failure is only printed, so no result message is sent for it.
        try {
            CaptureActivity.searchByIsbnOf(this.activity, CaptureActivity.getScannedTexts(this.activity).get(CaptureActivity.getResultIndex(this.activity)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
