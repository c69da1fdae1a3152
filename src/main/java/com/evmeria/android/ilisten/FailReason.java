package com.evmeria.android.ilisten;

/**
 * Why an image did not load: the error met, if any.
 */
public class FailReason {
	private final Throwable mCause;

	/**
	 * cause may be null; ImageLoaderHelper passes null when a load fails.
	 */
	public FailReason(Throwable cause) {
		mCause = cause;
	}

	public Throwable getCause() {
		return mCause;
	}
}
