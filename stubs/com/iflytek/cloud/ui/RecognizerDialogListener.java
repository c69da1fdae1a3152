package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * Stand-in for the speech SDK's dictation callback: the words heard, or why none were.
 */
public interface RecognizerDialogListener {
	void onResult(RecognizerResult result, boolean isLast);

	void onError(SpeechError error);
}
