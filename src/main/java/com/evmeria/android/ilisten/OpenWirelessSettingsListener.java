/*
 * Opens the system wireless settings screen from the network-error activity when the view is
 * clicked.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.view.View;

import com.evmeria.android.ibook.NetErrorActivity;

public class OpenWirelessSettingsListener implements View.OnClickListener {
    final NetErrorActivity activity;

    public OpenWirelessSettingsListener(NetErrorActivity netErrorActivity) {
        this.activity = netErrorActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        // Started for result with request code 12, so the activity's onActivityResult sees 12 when
        // the user returns from settings.
        activity.startActivityForResult(intent, 12);
    }
}
