/*
 * Closes the update dialog on cancel. If the prompt checkbox is checked, it saves the date three
 * days after today's date under updateapk_prompt_time in the app settings preferences, in
 * yyyy-MM-dd form.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.controls.UpdateDilaogActivity;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.roid.ibok.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UpdateCancelClickListener implements View.OnClickListener{

	final UpdateDilaogActivity updateActivity;
	public UpdateCancelClickListener(UpdateDilaogActivity updateActivity) {
		this.updateActivity = updateActivity;
	}

	@Override
	public void onClick(View v) {
		AppAgent.onEvent(updateActivity,"updatedialog_click","cancel");
		CheckBox ck=(CheckBox) updateActivity.findViewById(R.id.updateapk_update_prompt_ck);
		if(ck.isChecked()){
			// getToday is parsed as yyyyMMdd. If parsing fails, the calendar stays at the current
			// time, and the saved value is three days from now.
			String date = MyAppliction.getInstance().getToday();
			Calendar cal = Calendar.getInstance();
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyyMMdd");
				cal.setTime(simpleDateFormat.parse(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Calendar.add rolls over month and year ends, so the 30th of a 31-day month becomes
			// the 2nd of the next month.
			cal.add(Calendar.DATE, 3);
			// Nothing is saved when today is "0" or empty, even though the parse above was already
			// attempted.
			if(!"0".equals(date) && !StringUtils.isEmpty(date)){
				updateActivity.getSharedPreferences(updateActivity.getString(R.string.key_pre_APP_SETTING), Context.MODE_PRIVATE).edit().putString("updateapk_prompt_time", new SimpleDateFormat(
						"yyyy-MM-dd").format(cal.getTime())).commit();
			}
		}			
		// The dialog closes whether or not the box is checked.
		updateActivity.finish();
	}

}
