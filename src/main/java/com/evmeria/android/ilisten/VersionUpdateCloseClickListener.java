package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.VersionInfoActivity;

public class VersionUpdateCloseClickListener implements View.OnClickListener {
    final VersionInfoActivity activity;

    public VersionUpdateCloseClickListener(VersionInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Enter on the page shown after an update: closes the version screen, as the intro's
     * VersionIntroCloseClickListener does.
     */
    @Override
    public void onClick(View v) {
        // Same as the intro's close: finish() asks for the close, and the activity is then paused
        // and destroyed.
        activity.finish();
    }
}
