/*
 * Lists the four thread modes, and this enum defines no behavior of its own.
 */
package com.evmeria.android.common.eventbus;

public enum ThreadMode {
    PostThread,
    MainThread,
    BackgroundThread,
    Async
}
