/*
 * Holds a process-wide list of event handlers and fans each posted event out to all of them. It
 * starts one new thread per handler, so the handlers run concurrently and postEvent returns
 * without waiting for any of them.
 */
package com.evmeria.android.ilisten;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher {
	/**
	 * The copy-on-write list lets handlers register or unregister during a post, and each post
	 * iterates over a snapshot.
	 */
	private final CopyOnWriteArrayList<EventHandler> listeners = new CopyOnWriteArrayList<EventHandler>();
	private static EventDispatcher instance = null;

	private EventDispatcher() {

	}

	public static EventDispatcher getInstance() {
		if (instance == null) {
			instance = new EventDispatcher();
		}
		return instance;
	}

	public boolean register(EventHandler eventHandler) {
		return listeners.add(eventHandler);
	}

	public boolean unregister(EventHandler eventHandler) {
		return listeners.remove(eventHandler);
	}

	public synchronized void postEvent(EventMessage message) {
		Iterator<EventHandler> iterator = listeners.iterator();
		Thread thread;
		while (iterator.hasNext()) {
			EventHandler eventHandler = iterator.next();
			thread = new Thread(new EventDispatchTask(this, eventHandler, message));
			thread.start();
		}

	}
}
