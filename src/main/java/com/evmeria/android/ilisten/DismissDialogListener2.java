package com.evmeria.android.ilisten;

import android.content.DialogInterface;

import com.evmeria.android.ibook.UsercenterSetting;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final UsercenterSetting activity;

    public DismissDialogListener2(UsercenterSetting usercentersetting) {
        activity = usercentersetting;
    }

    /**
     * Dismisses the dialog explicitly, whichever button was pressed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
