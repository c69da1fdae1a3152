package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.VersionInfoActivity;

public class VersionIntroCloseClickListener implements View.OnClickListener {
    final VersionInfoActivity activity;

    public VersionIntroCloseClickListener(VersionInfoActivity a) {
        super();
        activity = a;
    }

    /**
     * Enter on the intro's last page: closes the version screen, as the update page's
     * VersionUpdateCloseClickListener does.
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
