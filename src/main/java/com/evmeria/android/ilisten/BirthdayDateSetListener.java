/*
 * Stores the date chosen in the picker on the kid's profile screen and writes it into the birthday
 * label.
 */
package com.evmeria.android.ilisten;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evmeria.android.ibook.BabyRegisterActivity;

/**
 * Takes the picked birthday into the kid's profile screen; the month stays zero-based.
 */
public class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	final BabyRegisterActivity activity;

	public BirthdayDateSetListener(BabyRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		BabyRegisterActivity.setBirthYear(activity, year);
		BabyRegisterActivity.setBirthMonth(activity, monthOfYear);
		BabyRegisterActivity.setBirthDay(activity, dayOfMonth);
		// Only the label adds one to the month: monthOfYear 0 shows as 1月, while the stored month
		// stays 0.
		BabyRegisterActivity.getBirthdayText(activity).setText(
				year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
	}
}
