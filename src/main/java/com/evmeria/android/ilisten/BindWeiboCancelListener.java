/*
 * Dialog button listener whose click only dismisses the dialog it came from, whatever button index
 * it receives; the activity it is given is stored for the listener's lifetime.
 */
package com.evmeria.android.ilisten;

import android.content.DialogInterface;

import com.evmeria.android.ibook.UsercenterSetting;

public class BindWeiboCancelListener implements DialogInterface.OnClickListener {
    final UsercenterSetting activity;

    public BindWeiboCancelListener(UsercenterSetting activity) {
        this.activity = activity;
    }

    /**
     * Cancel on the bind-weibo prompt: dismisses the dialog explicitly.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
