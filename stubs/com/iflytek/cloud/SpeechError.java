package com.iflytek.cloud;

/**
 * Stand-in for the speech SDK's error: why a dictation gave no words.
 */
public class SpeechError extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Only a description is kept; the SDK's error also carries a numeric error code.
	 */
	public SpeechError(String description) {
		super(description);
	}
}
