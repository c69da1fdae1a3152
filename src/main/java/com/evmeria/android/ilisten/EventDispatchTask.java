/*
 * Delivers one event to one handler and passes itself as the event tag; a false return from
 * onEvent only logs a warning tagged with the handler's class name.
 */
package com.evmeria.android.ilisten;

import android.util.Log;

class EventDispatchTask implements Runnable {
	final EventDispatcher dispatcher;
	private final EventHandler listener;
	private final EventMessage event;

	EventDispatchTask(EventDispatcher dispatcher, EventHandler listener, EventMessage event) {
		this.dispatcher = dispatcher;
		this.listener = listener;
		this.event = event;
	}

	@Override
	public void run() {
		boolean result = listener.onEvent(this, event);
		if (!result) {
			Log.w(listener.getClass().getName(), "onEvent failed");
		}
	}
}
