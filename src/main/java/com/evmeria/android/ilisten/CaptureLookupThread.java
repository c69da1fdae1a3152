package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.CaptureActivity;

/**
 * Looks up the ISBN of one scan, by its result index, off the UI thread.
 */
public class CaptureLookupThread extends Thread {
    final CaptureActivity activity;
    final int index;

    public CaptureLookupThread(CaptureActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        // Any failure is only printed, so no result message is sent for it.
        try {
            CaptureActivity.searchByIsbnOf(this.activity, CaptureActivity.getScannedTexts(this.activity).get(this.index), this.index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
