package com.evmeria.android.ilisten;

class PopBackStackRunnable implements Runnable {
    
    final ActionQueueHost host;

    PopBackStackRunnable(ActionQueueHost actionqueuehost) {
        host = actionqueuehost;
    }

    public void run()
    {
        // Arguments -1 and 0 pop only the top back-stack entry. The null name matches any entry.
        host.popBackStackState(host.mActivity.mHandler, null, -1, 0);
    }

}
