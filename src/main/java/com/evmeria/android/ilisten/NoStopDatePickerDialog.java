package com.evmeria.android.ilisten;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 日期选择器，onStop 时不做任何处理
 * 
 */
public class NoStopDatePickerDialog extends DatePickerDialog {

	public NoStopDatePickerDialog(Context context, OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}
	
	/**
	 * Does not call super.onStop(), so the base dialog's stop handling never runs.
	 */
	@Override
    protected void onStop() {
		// there should not has any pause code here, let's keep it !
    }
}
