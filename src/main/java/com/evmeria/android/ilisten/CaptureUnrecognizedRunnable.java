/*
 * Runs on the decode handler after a failed lookup. It rewrites one row of the result list, then
 * binds a new adapter over the whole list so the list view shows the change.
 */
package com.evmeria.android.ilisten;

import android.widget.ArrayAdapter;

import com.evmeria.android.ibook.CaptureActivity;
import com.evmeria.roid.ibok.R;

/**
 * Appends "未识别" to the scanned text at the scan's result index and rebinds the list.
 */
class CaptureUnrecognizedRunnable implements Runnable {
    final CaptureHandler handler;
    final int index;

    CaptureUnrecognizedRunnable(CaptureHandler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The row is rebuilt from the original scanned text, so repeated runs replace the suffix
        // instead of stacking it. Both lists must hold at least index + 1 items.
        CaptureActivity.getResultList(this.handler.activity).set(this.index, CaptureActivity.getScannedTexts(this.handler.activity).get(this.index) + CaptureActivity.statusUnknown);
        ArrayAdapter<String> resultAdapter = new ArrayAdapter<>(this.handler.activity, R.layout.camer_scaner_list_item, R.id.camer_scaner_list__text, CaptureActivity.getResultList(this.handler.activity));
        CaptureActivity.getTextList(this.handler.activity).setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
    }
}
