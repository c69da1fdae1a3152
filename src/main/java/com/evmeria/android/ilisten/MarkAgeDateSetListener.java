/*
 * Checks the birthday picked in the date dialog. If it is in range, it stores the date on
 * MarkAgeActivity, shows it as a label with an age or due-date tip, and switches the row's icons
 * from prompt to confirmed.
 */
package com.evmeria.android.ilisten;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.evmeria.android.ibook.MarkAgeActivity;
import com.evmeria.roid.ibok.R;

import java.util.Calendar;

public class MarkAgeDateSetListener implements DatePickerDialog.OnDateSetListener {

	final MarkAgeActivity activity;

	public MarkAgeDateSetListener(MarkAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar birthday = Calendar.getInstance();
		// Copying the activity's calendar keeps its time fields; only year, month and day are
		// replaced.
		birthday.setTime(MarkAgeActivity.getCalendar(activity).getTime());
		birthday.set(year, monthOfYear, dayOfMonth);
		int months = DateUtils.monthsBetween(birthday);
		// The accepted range is -1 to 192 months inclusive, and 192 months is 16 years. A rejected
		// date only shows a toast and leaves the stored fields and labels unchanged.
		if (months > 192 || months < -1) {
			Toast.makeText(activity, "抱歉，您孩子的年龄超过当前我们可提供内容的年龄范围", Toast.LENGTH_SHORT).show();
		} else {

			activity.birthYear = year;

			activity.birthMonth = monthOfYear;
			activity.birthDay = dayOfMonth;
			// monthOfYear is zero-based as in Calendar, hence the +1: a monthOfYear of 0 is shown
			// as month 1.
			MarkAgeActivity.getBirthdayLabel(activity).setText(
					activity.birthYear + "年" + (activity.birthMonth + 1) + "月" + activity.birthDay + "日");

			// Only -1 can be negative here, since lower values were rejected above.
			if (months < 0) {
				MarkAgeActivity.getBirthdayTipView(activity).setText("预产期");
			} else {
				MarkAgeActivity.getBirthdayTipView(activity).setText("嘻嘻，您家宝贝目前" + DateUtils.formatAge(months) + "咯");
			}

			activity.findViewById(R.id.markage_birthday_rig_img).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.markage_birthday_arrow_img).setVisibility(View.INVISIBLE);
			activity.findViewById(R.id.error_icon_img).setVisibility(View.INVISIBLE);
			activity.findViewById(R.id.error_tip_view).setVisibility(View.INVISIBLE);
		}

	}
}
