/*
 * Unchecked Android runtime exception that carries only a detail message.
 */
package com.evmeria.android.ilisten;

import android.util.AndroidRuntimeException;

public final class ListenRuntimeException extends AndroidRuntimeException {

    public ListenRuntimeException(String detailMessage) {
        super(detailMessage);
    }
}
