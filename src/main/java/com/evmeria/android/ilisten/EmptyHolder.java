/*
 * Declares a class with no state and a no-argument constructor.
 */
package com.evmeria.android.ilisten;

final class EmptyHolder {
    public EmptyHolder() {
    }
}
