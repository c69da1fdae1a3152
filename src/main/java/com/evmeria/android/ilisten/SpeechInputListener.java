/*
 * Receives voice recognition results for the search screen and appends the parsed text to the
 * search field, moving the cursor to the end. Recognition errors are ignored.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.RealSearchActivity;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

public class SpeechInputListener implements RecognizerDialogListener {
	final RealSearchActivity activity;

	public SpeechInputListener(RealSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(RecognizerResult recognizerResult, boolean isLast) {
		String result = RealSearchActivity.parseRecognizerResult(activity, recognizerResult.getResultString());
		// Periods and commas in both ASCII and full-width forms and the literal text null are
		// stripped; for example, "story." becomes "story".
		result = result.replace(".", "").replace("。", "").replace(",", "").replace("，", "").replace("null", "");
		RealSearchActivity.getSearchEdit(activity).append(result);
		RealSearchActivity.getSearchEdit(activity).setSelection(RealSearchActivity.getSearchEdit(activity).length());
	}

	@Override
	public void onError(SpeechError error) {
	}
}
