/*
 * Callback for dispatched events; returning false makes the dispatch task log a warning.
 */
package com.evmeria.android.ilisten;

public interface EventHandler {
	boolean onEvent(Object eventTag, EventMessage eventMessage);
}
