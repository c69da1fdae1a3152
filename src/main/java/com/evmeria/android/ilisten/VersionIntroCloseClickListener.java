package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.VersionInfoActivity;

public class VersionIntroCloseClickListener implements View.OnClickListener {
    final VersionInfoActivity activity;

    public VersionIntroCloseClickListener(VersionInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Enter on the intro's last page: closes the version screen, as the update page's
     * VersionUpdateCloseClickListener does.
     */
    @Override
    public void onClick(View v) {
        // finish() only asks for the close. The version screen still passes through its normal
        // pause and destroy.
        activity.finish();
    }

}
