/*
 * Timer task that, each time it fires, sends message 105 to ValidateUserNameActivity's handler,
 * where ValidateUserNameHandler turns it into a countdown tick through tick.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.ValidateUserNameActivity;

import java.util.TimerTask;

public class CountdownTimerTask extends TimerTask {
    final ValidateUserNameActivity activity;

    public CountdownTimerTask(ValidateUserNameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(105);
    }

}
