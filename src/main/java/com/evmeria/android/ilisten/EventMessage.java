/*
 * Event that carries an EventType and an extras map; the no-argument constructor leaves the type
 * null.
 */
package com.evmeria.android.ilisten;

import java.util.HashMap;

public class EventMessage {
	private EventType type;
	private final HashMap<String, Object> extras;

	public EventMessage(EventType type) {
		this.type = type;
		this.extras = new HashMap<String, Object>();
	}

	public EventMessage() {
		this.extras = new HashMap<String, Object>();
	}

	public EventType getType() {
		return type;
	}

}
