package com.evmeria.android.ilisten;

class PendingActionsRunnable implements Runnable {
	
	final ActionQueueHost host;
	
	PendingActionsRunnable(ActionQueueHost host){
		this.host = host;
	}

	@Override
	public void run() {
		host.execPendingActions();
	}
	
}
