/*
 * Dismisses the pocket screen's download-history guide overlay when it is tapped and records that
 * the guide has been seen.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.view.View;

import com.evmeria.android.ibook.PocketActivity;
import com.evmeria.roid.ibok.R;

public class PocketGuideDismissListener implements View.OnClickListener {
    final PocketActivity activity;

    public PocketGuideDismissListener(PocketActivity pocketActivity) {
        this.activity = pocketActivity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view itself is the overlay, so hiding v removes it.
        v.setVisibility(View.GONE);
        // The flag goes into the app-setting preferences whose file name comes from a string
        // resource; commit writes it synchronously.
        this.activity.getSharedPreferences(this.activity.getString(
                R.string.key_pre_APP_SETTING), Context.MODE_PRIVATE)
                .edit()
                .putBoolean("guide_pocket_downloadhis_login",
                        true).commit();
    }
}
