package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.VersionInfoActivity;

public class BackClickListener2 implements View.OnClickListener {
    final VersionInfoActivity activity;

    public BackClickListener2(VersionInfoActivity a) {
        super();
        activity = a;
    }

    /**
     * Closes the version screen. The close listener below does the same.
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
