package com.iflytek.cloud;

/**
 * Stand-in for the speech SDK's dictation result: the recognised words as the JSON text the screens
 * parse ({"ws":[{"cw":[{"w":"..."}]},...]}).
 */
public class RecognizerResult {
	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
