/*
 * Runnable that, when run, asks the fragment manager it was built with to execute its pending
 * actions.
 */
package android.support.v4.app;

class PendingActionsRunnable implements Runnable {
	
	final FragmentManagerImpl host;
	
	PendingActionsRunnable(FragmentManagerImpl host){
		this.host = host;
	}

	@Override
	public void run() {
		host.execPendingActions();
	}
	
}
