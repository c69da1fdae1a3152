/*
 * Timer task that, each time it fires, sends message 105 to ValidateMobileActivity's
 * messageHandler, where ValidateMobileHandler turns it into a countdown tick on the main thread.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.ValidateMobileActivity;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    final ValidateMobileActivity activity;

    public CountdownTask(ValidateMobileActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageHandler.sendEmptyMessage(105);
    }

}
