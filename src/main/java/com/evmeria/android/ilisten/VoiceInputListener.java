/*
 * Callback for the speech-recognizer dialog that appends each recognized result to the search box
 * and moves the cursor to its end. Errors are ignored.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.SearchActivity;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

public class VoiceInputListener implements RecognizerDialogListener {

	final SearchActivity activity;
	
	public VoiceInputListener(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(RecognizerResult recognizerResult, boolean isLast) {
		// isLast is not checked, so every partial result is appended as it arrives.
		String result = SearchActivity.parseJsonResultFor(activity, recognizerResult.getResultString());
		// ASCII and full-width periods and commas, and the literal text "null", are removed. For
		// example, "abc." becomes "abc".
		result = result.replace(".", "").replace("。", "")
				.replace(",", "").replace("，", "")
				.replace("null", "");
		SearchActivity.getSearchEdit(activity).append(result);
		// The cursor is moved to the end, so further dictation or typing continues after the
		// appended text.
		SearchActivity.getSearchEdit(activity).setSelection(SearchActivity.getSearchEdit(activity).length());
	}

	@Override
	public void onError(SpeechError error) {
	}

}
