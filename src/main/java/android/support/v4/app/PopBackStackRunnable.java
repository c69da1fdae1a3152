/*
 * When run, has the held fragment manager pop its top back-stack entry, passing the host
 * activity's handler.
 */
package android.support.v4.app;

class PopBackStackRunnable implements Runnable {
    
    final FragmentManagerImpl host;

    PopBackStackRunnable(FragmentManagerImpl fragmentManager) {
        host = fragmentManager;
    }

    public void run()
    {
        host.popBackStackState(host.mActivity.mHandler, null, -1, 0);
    }

}
