/*
 * Closes the network-error activity when its view is clicked, by calling finish on the activity
 * passed in.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.NetErrorActivity;

public class FinishOnClickListener implements View.OnClickListener {
    final NetErrorActivity activity;

    public FinishOnClickListener(NetErrorActivity netErrorActivity) {
        this.activity = netErrorActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
