/*
 * Posted to the main thread by ValidatePassportTask when its request fails; it shows a short
 * network-error toast and closes the screen's loading dialog.
 */
package com.evmeria.android.ilisten;

import android.widget.Toast;

import com.evmeria.android.core.MyAppliction;

class NetworkErrorRunnable implements Runnable {
    final ValidatePassportTask task;

    NetworkErrorRunnable(ValidatePassportTask task) {
        this.task = task;
    }

    public void run()
    {
        MyAppliction.showToast("网络异常", Toast.LENGTH_SHORT);
        task.activity.dismissLoadingDialog();
    }
}
