package com.evmeria.android.ilisten;

import android.os.Handler;

/**
 * Process-wide gate that lets one request through and then blocks others until a timeout passes.
 */
public class RequestThrottle {
    private static RequestThrottle instance = null;
    /**
     * Controls whether requests will be made.
     */
    private boolean enabled = true;
    
    private RequestThrottle () {}
    
    /**
     * Lazy creation without synchronization; expected to be called from a single thread.
     */
    public static RequestThrottle getInstance () {
        if (instance == null) {
            instance = new RequestThrottle();
        }
        return instance;
    }

    /**
     * Allow or block requests.
     * 
     * @param enabled
     *            Whether or not requests are allowed.
     */
    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Prevent making requests for the given timeout.
     * 
     * @param timeout
     *            Length of time during which requests will be throttled
     *            (disabled).
     * @return true if requests were allowed (the request may be made and
     *         further requests are now blocked), false if requests were
     *         already blocked.
     */
    public boolean throttle (long timeout) {
        if (!isEnabled()) {
            return false;
        }
        disableFor(timeout);
        return true;
    }
    
    private void disableFor(long timeout) {
        setEnabled(false);
        // new Handler() binds to the calling thread's Looper, so throttle must run on a thread
        // that has one, and the reset runs there.
        new Handler().postDelayed(new ThrottleResetTask(this), timeout);
    }
    
}
