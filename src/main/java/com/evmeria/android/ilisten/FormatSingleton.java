package com.evmeria.android.ilisten;

/**
 * Holds the one shared instance; the private constructor blocks others.
 */
public final class FormatSingleton extends FormatBase {
    private static final FormatSingleton instance = new FormatSingleton();

    private FormatSingleton() {
    }

    public static FormatSingleton getFormatInstance() {
        return instance;
    }
}
