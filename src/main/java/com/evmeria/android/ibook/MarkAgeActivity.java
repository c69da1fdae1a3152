package com.evmeria.android.ibook;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.MarkAgeDateSetListener;
import com.evmeria.android.ilisten.BirthdaySubmitTask;
import com.evmeria.android.ilisten.DateUtils;
import com.evmeria.android.ilisten.MarkAgeEnableClickTask;
import com.evmeria.android.ilisten.MarkAgeShowPickerTask;
import com.evmeria.android.ilisten.MarkAgeWaitTask;
import com.evmeria.android.ilisten.NoStopDatePickerDialog;
import com.evmeria.roid.ibok.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * First-run screen that asks for the child's birthday: the picked date is checked by
 * MarkAgeDateSetListener, stored, posted to the server (interface_setKidInfo) and the user goes
 * on to MainActivity. The month fields hold zero-based Calendar months (-1 while none is picked);
 * they are stored and posted 1-based.
 */
public class MarkAgeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Only birthYear is checked to tell whether a date was picked, so the three fields are
	 * expected to be set together.
	 */
	public int birthYear = -1;
	public int birthMonth = -1;
	public int birthDay = -1;

	private Calendar calendar;
	private TextView birthdayLabel;
	private TextView birthdayTipView;
	private ProgressDialog progressDialog;
	private boolean requestInProgress = false;
	// guards against repeated taps on the birthday row while the picker opens
	private boolean clickable = true;
	private boolean leaving = false;
	private final Handler handler = new Handler();

	public static Handler getHandler(MarkAgeActivity activity) {
		return activity.handler;
	}

	public static ProgressDialog getProgressDialog(MarkAgeActivity activity) {
		return activity.progressDialog;
	}

	public static void setProgressDialog(MarkAgeActivity activity, ProgressDialog dialog) {
		activity.progressDialog = dialog;
	}

	public static boolean isRequestInProgress(MarkAgeActivity activity) {
		return activity.requestInProgress;
	}

	public static void setRequestInProgress(MarkAgeActivity activity, boolean inProgress) {
		activity.requestInProgress = inProgress;
	}

	public static Calendar getCalendar(MarkAgeActivity activity) {
		return activity.calendar;
	}

	public static TextView getBirthdayLabel(MarkAgeActivity activity) {
		return activity.birthdayLabel;
	}

	public static TextView getBirthdayTipView(MarkAgeActivity activity) {
		return activity.birthdayTipView;
	}

	public static void enableClickFor(MarkAgeActivity activity) {
		activity.clickable = true;
	}

	public static void showDatePickerFor(MarkAgeActivity activity) {
		activity.showDatePicker();
	}

	public static void goToMainFor(MarkAgeActivity activity) {
		activity.goToMain();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.markage_layout);
		birthdayLabel = (TextView) findViewById(R.id.markage_birthday_tv);
		birthdayTipView = (TextView) findViewById(R.id.markage_birthday_tip_tv);
		findViewById(R.id.markage_birthday_rl).setOnClickListener(this);
		findViewById(R.id.markage_ok_btn).setOnClickListener(this);
		// Today is the server's date when one is stored as yyyy-MM-dd, else the device clock.
		calendar = Calendar.getInstance();
		String serverTime = getSharedPreferences(getString(R.string.key_pre_APP_SETTING), MODE_PRIVATE)
				.getString(getString(R.string.key_TIME_SERVET), "");
		if (!StringUtils.isEmpty(serverTime)) {
			try {
				calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(serverTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.markage_birthday_rl:
			// The picker opens after 200 ms; taps in between are ignored.
			if (clickable) {
				clickable = false;
				// Set false before posting, so that taps during the 200 ms wait do not queue a
				// second picker.
				handler.postDelayed(new MarkAgeShowPickerTask(this), 200);
			}
			break;
		case R.id.markage_ok_btn:
			if (birthYear == -1) {
				findViewById(R.id.error_icon_img).setVisibility(View.VISIBLE);
				findViewById(R.id.error_tip_view).setVisibility(View.VISIBLE);
				return;
			}
			submitBirthday();
			break;
		}
	}

	private void showDatePicker() {
		// The picker opens on the last date picked, or on today when none is.
		int year = birthYear != -1 ? birthYear : calendar.get(Calendar.YEAR);
		int month = birthYear != -1 ? birthMonth : calendar.get(Calendar.MONTH);
		int day = birthYear != -1 ? birthDay : calendar.get(Calendar.DATE);
		new NoStopDatePickerDialog(this, new MarkAgeDateSetListener(this), year, month, day).show();
		// The row takes taps again once the picker is up.
		handler.postDelayed(new MarkAgeEnableClickTask(this), 1000);
	}

	/**
	 * Keeps the birthday and the age it gives, then posts it; MarkAgeWaitTask and the
	 * BirthdaySubmit tasks lead on to the main screen whatever the server answers.
	 */
	private void submitBirthday() {
		SharedPreferences userPrefs = getSharedPreferences(getString(R.string.key_pre_USERINFO), MODE_PRIVATE);
		SharedPreferences appSettings = getSharedPreferences(getString(R.string.key_pre_APP_SETTING), MODE_PRIVATE);
		// The same three values go into both preference files, the month stored 1-based: index 0
		// (January) is stored as 1.
		for (SharedPreferences prefs : new SharedPreferences[] { userPrefs, appSettings }) {
			prefs.edit().putInt(getString(R.string.key_KID_BIRTHDAY_YEAR), birthYear)
					.putInt(getString(R.string.key_KID_BIRTHDAY_MONTH), birthMonth + 1)
					.putInt(getString(R.string.key_KID_BIRTHDAY_DAY), birthDay).commit();
		}
		Calendar birth = Calendar.getInstance();
		// Copying today first keeps its time of day; set(year, month, day) changes only the date.
		birth.setTime(calendar.getTime());
		birth.set(birthYear, birthMonth, birthDay);
		// Adding 11 before dividing rounds months up to whole years: 0 months gives 0, 12 gives 1,
		// 13 gives 2.
		MyAppliction.getInstance().setAge((DateUtils.monthsBetween(birth) + 11) / 12);

		MyAppliction app = MyAppliction.getInstance();
		HashMap<String, String> params = new HashMap<String, String>();
		// user_id and token are sent only when someone is logged in.
		if (!StringUtils.isEmpty(app.getLoginUserId())) {
			params.put("user_id", app.getLoginUserId());
			params.put("token", app.getUserToken());
		}
		params.put("kid_birthday_year", String.valueOf(birthYear));
		params.put("kid_birthday_month", String.valueOf(birthMonth + 1));
		params.put("kid_birthday_day", String.valueOf(birthDay));
		// For example year 2010, month index 2 and day 5 give "2010-03-05".
		params.put("kid_birthday", String.format("%d-%02d-%02d", birthYear, birthMonth + 1, birthDay));

		// Set before the thread starts, so the submit and wait tasks see a request in progress.
		requestInProgress = true;
		progressDialog = ProgressDialog.show(this, null, getString(R.string.markage_saving), true, false);
		new Thread(new BirthdaySubmitTask(this, getString(R.string.interface_setKidInfo), params)).start();
		handler.postDelayed(new MarkAgeWaitTask(this), 500);
	}

	/**
	 * Both the wait timeout and the submit tasks lead here; only the first one opens the main
	 * screen, and the tasks still queued are dropped.
	 */
	private void goToMain() {
		if (leaving) {
			return;
		}
		leaving = true;
		// Drops every task still queued on this handler, including the picker and re-enable tasks,
		// so none runs after leaving.
		handler.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// CLEAR_TOP closes any screens above an existing MainActivity.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
