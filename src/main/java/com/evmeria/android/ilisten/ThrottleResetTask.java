/*
 * Posted by RequestThrottle after the timeout, this re-enables the throttle so the next throttle()
 * call succeeds again.
 */
package com.evmeria.android.ilisten;

class ThrottleResetTask implements Runnable {
    final RequestThrottle throttle;

    ThrottleResetTask(RequestThrottle throttle){
            this.throttle = throttle;
    }

    @Override
    public void run(){
            this.throttle.setEnabled(true);
    }

}
