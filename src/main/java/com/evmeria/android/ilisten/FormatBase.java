package com.evmeria.android.ilisten;

/**
 * Base of the decoder's shared failure signals (ChecksumSingleton, FormatSingleton). As in zxing's
 * ReaderException, of which these are an old copy, one instance is thrown again and again, so it
 * records no stack trace.
 */
public abstract class FormatBase extends Exception {

	private static final long serialVersionUID = 1L;

	FormatBase() {
	}

	@Override
	public final synchronized Throwable fillInStackTrace() {
		return null;
	}
}
