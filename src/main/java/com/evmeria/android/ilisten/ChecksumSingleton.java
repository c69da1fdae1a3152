package com.evmeria.android.ilisten;

/**
 * Holds the one shared instance; the private constructor blocks others.
 */
public final class ChecksumSingleton extends FormatBase {
    private static final ChecksumSingleton instance = new ChecksumSingleton();

    private ChecksumSingleton() {
    }

    public static ChecksumSingleton getChecksumInstance() {
        return instance;
    }
}
