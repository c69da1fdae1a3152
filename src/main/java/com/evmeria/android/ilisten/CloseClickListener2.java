package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.VersionInfoActivity;

public class CloseClickListener2 implements android.view.View.OnClickListener {
    final VersionInfoActivity activity;

    public CloseClickListener2(VersionInfoActivity a) {
        super();
        activity = a;
    }

    /**
     * Closes the version screen, the same as the back listener.
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
