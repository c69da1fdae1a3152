/*
 * An unchecked exception for event-bus errors, with constructors that accept a message, a cause,
 * or both.
 */
package com.evmeria.android.common.eventbus;

public class EventBusException extends RuntimeException {

    private static final long serialVersionUID = -2912559384646531479L;

    public EventBusException(String detailMessage) {
        super(detailMessage);
    }

    public EventBusException(Throwable throwable) {
        super(throwable);
    }

    public EventBusException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
