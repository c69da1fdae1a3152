package com.evmeria.android.ilisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Broadcasts inside the app's own process, through support-v4's LocalBroadcastManager.
 */
public class ReceiverRegistry {
	private final LocalBroadcastManager manager;

	private ReceiverRegistry(Context context) {
		manager = LocalBroadcastManager.getInstance(context);
	}

	/** LocalBroadcastManager keeps the one registry of the process; this only wraps it. */
	public static ReceiverRegistry getInstance(Context context) {
		return new ReceiverRegistry(context);
	}

	public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		manager.registerReceiver(receiver, filter);
	}

	public void unregisterReceiver(BroadcastReceiver receiver) {
		manager.unregisterReceiver(receiver);
	}

	public boolean sendBroadcast(Intent intent) {
		return manager.sendBroadcast(intent);
	}
}
