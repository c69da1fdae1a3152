/*
 * Runs on the decode handler after a lookup that found books. It rewrites one row with the
 * verified suffix and rebinds the list view to a fresh adapter.
 */
package com.evmeria.android.ilisten;

import android.widget.ArrayAdapter;

import com.evmeria.android.ibook.CaptureActivity;
import com.evmeria.roid.ibok.R;

/**
 * Appends "已验证" to the scanned text at the scan's result index and rebinds the list.
 */
class CaptureVerifiedRunnable implements Runnable {
    final CaptureHandler handler;
    final int index;

    CaptureVerifiedRunnable(CaptureHandler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Built from the scanned text rather than the current row, so a row first marked
        // unrecognized is fully replaced. The index must be valid in both lists.
        CaptureActivity.getResultList(this.handler.activity).set(this.index, CaptureActivity.getScannedTexts(this.handler.activity).get(this.index) + CaptureActivity.statusVerified);
        ArrayAdapter<String> resultAdapter = new ArrayAdapter<>(this.handler.activity, R.layout.camer_scaner_list_item, R.id.camer_scaner_list__text, CaptureActivity.getResultList(this.handler.activity));
        CaptureActivity.getTextList(this.handler.activity).setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
    }
}
