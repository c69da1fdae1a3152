/*
 * Click handler that asks the RealSearchActivity it holds to start voice input.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.RealSearchActivity;

public class RealSearchVoiceClickListener implements View.OnClickListener {
	final RealSearchActivity activity;
	public RealSearchVoiceClickListener(RealSearchActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.startVoiceInput();
	}
}
