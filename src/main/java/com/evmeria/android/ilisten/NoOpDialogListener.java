/*
 * Dialog button listener with an empty click handler, so a button it is attached to runs no code
 * of its own.
 */
package com.evmeria.android.ilisten;

import android.content.DialogInterface;

import com.evmeria.android.ibook.UsercenterSetting;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    final UsercenterSetting activity;

    public NoOpDialogListener(UsercenterSetting usercentersetting) {
        activity = usercentersetting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
