/*
 * Unchecked exception with a numeric error code, which is 5000 unless the two-argument constructor
 * sets one.
 */
package com.evmeria.android.ilisten;

public class SocializeException extends RuntimeException {

	private static final long serialVersionUID = -4656673116019167471L;

	protected int errorCode = 5000;

	private String message = "";

	public SocializeException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
		this.message = message;
	}

	public SocializeException(String message) {
		super(message);
		this.message = message;
	}

	public SocializeException(String message, Throwable cause) {
		super(message, cause);
		this.message = message;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Returns the stored field, which is the message argument given to the constructor.
	 */
	@Override
	public String getMessage() {
		return message;
	}
}
