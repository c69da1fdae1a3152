/*
 * A screen for entering a child's nickname, gender and birthday and submitting them to the server.
 * initViews fills the form in this order: the server date from app settings (or the device clock),
 * then the saved birthday from user info if a child exists, otherwise from app settings. The month
 * is held zero-based in memory and converted to one-based for display, storage and the request.
 * Tapping the birthday row opens the picker through the handler after a short delay. Saving
 * validates the form, posts the fields from a background thread, and saveKidInfo later writes the
 * result to user info.
 */
package com.evmeria.android.ibook;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.OpenBirthdayPickerRunnable;
import com.evmeria.android.ilisten.EnableBirthdayClickRunnable;
import com.evmeria.android.ilisten.BabyRegisterHandler;
import com.evmeria.android.ilisten.BoyCheckClickListener;
import com.evmeria.android.ilisten.GirlCheckClickListener;
import com.evmeria.android.ilisten.BirthdayDateSetListener;
import com.evmeria.android.ilisten.BabyRegisterRequestTask;
import com.evmeria.android.ilisten.NoStopDatePickerDialog;
import com.evmeria.android.ilisten.DateUtils;
import com.evmeria.roid.ibok.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BabyRegisterActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView birthdayText;
	private EditText nickNameEdit;
	/**
	 * 1 goes with the boy check image and 2 with the girl check, as initViews sets them.
	 */
	private int gender = 1;
	private int birthYear;
	/**
	 * Zero-based like Calendar.MONTH; the stored and posted values are this plus one.
	 */
	private int birthMonth;
	private int birthDay;
	private SharedPreferences userPrefs;
	// guards against repeated taps on the birthday row
	private boolean birthdayClickable = true;
	/**
	 * Posted by onClick 200 ms after a birthday tap.
	 */
	private Runnable delayedPickerRunnable = new OpenBirthdayPickerRunnable(this);
	/**
	 * Posted 3000 ms after the picker dialog is shown.
	 */
	private Runnable pickerTimeoutRunnable = new EnableBirthdayClickRunnable(this);
	private Handler handler = new BabyRegisterHandler(this);

	/**
	 * These static accessors are how the helper listeners, runnables and handler, which each
	 * receive this activity, reach its private state.
	 */
	public static TextView getBirthdayText(BabyRegisterActivity instance) {
		return instance.birthdayText;
	}

	public static EditText getNickNameEdit(BabyRegisterActivity instance) {
		return instance.nickNameEdit;
	}

	public static SharedPreferences getUserPrefs(BabyRegisterActivity instance) {
		return instance.userPrefs;
	}

	public static void setGender(BabyRegisterActivity instance, int gender) {
		instance.gender = gender;
	}
	public static int getGender(BabyRegisterActivity instance) {
		return instance.gender;
	}
	/**
	 * The month passed in must be zero-based, since it feeds the picker directly and gets +1 only
	 * when shown or saved.
	 */
	public static void setBirthYear(BabyRegisterActivity instance, int year) {
		instance.birthYear = year;
	}
	public static void setBirthMonth(BabyRegisterActivity instance, int month) {
		instance.birthMonth = month;
	}
	public static void setBirthDay(BabyRegisterActivity instance, int day) {
		instance.birthDay = day;
	}
	public static int getBirthYear(BabyRegisterActivity instance) {
		return instance.birthYear;
	}
	public static int getBirthMonth(BabyRegisterActivity instance) {
		return instance.birthMonth;
	}
	public static int getBirthDay(BabyRegisterActivity instance) {
		return instance.birthDay;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.babyreg_layout);
		initViews();
	}

	private void initViews() {
		this.birthdayText = ((TextView) findViewById(R.id.babyreg_birthday_edt));
		this.nickNameEdit = ((EditText) findViewById(R.id.babyreg_nickName_edt));
		findViewById(R.id.babyreg_birthday_rl).setOnClickListener(this);
		findViewById(R.id.babyreg_save_tv).setOnClickListener(this);
		findViewById(R.id.back_tv).setOnClickListener(this);
		findViewById(R.id.babyreg_check_boy).setOnClickListener(
				new BoyCheckClickListener(this));
		findViewById(R.id.babyreg_check_girl).setOnClickListener(
				new GirlCheckClickListener(this));
		SharedPreferences appSettings = getSharedPreferences(
				getString(R.string.key_pre_APP_SETTING), MODE_PRIVATE);
		// If there is no usable server date, the birthday defaults to the device's current date.
		Calendar cal = Calendar.getInstance();
		String serverTime = getSharedPreferences(
				getString(R.string.key_pre_APP_SETTING), MODE_PRIVATE)
				.getString(getString(R.string.key_TIME_SERVET), "");
		if (!StringUtils.isEmpty(serverTime)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// If parsing fails, the trace is printed and cal keeps the device date.
				cal.setTime(sdf.parse(serverTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		System.out.println("serverTime = " + serverTime);
		// MONTH is zero-based, so a
		// server date of 2015-03-08 gives birthMonth 2, shown as "3月".
		birthYear = cal.get(Calendar.YEAR);
		birthMonth = cal.get(Calendar.MONTH);
		birthDay = cal.get(Calendar.DAY_OF_MONTH);
		StringBuffer birthdayStr = new StringBuffer();
		birthdayStr.append(birthYear).append("年").append(birthMonth + 1).append("月")
				.append(this.birthDay).append("日");
		this.birthdayText.setText(birthdayStr);
		this.userPrefs = getSharedPreferences(getString(R.string.key_pre_USERINFO), MODE_PRIVATE);
		System.out.println("key_KID_HAS = "
				+ this.userPrefs.getBoolean(getString(R.string.key_KID_HAS), false));
		// Saved values override the date defaults field by field. A missing month is read as -1
		// and keeps the default; a stored month of 3 becomes birthMonth 2.
		if (this.userPrefs.getBoolean(getString(R.string.key_KID_HAS), false)) {
			birthYear = userPrefs.getInt(getString(R.string.key_KID_BIRTHDAY_YEAR), birthYear);
			int storedMonth = userPrefs
					.getInt(getString(R.string.key_KID_BIRTHDAY_MONTH), -1);
			if (storedMonth != -1) {
				birthMonth = (storedMonth - 1);
			}
			birthDay = userPrefs
					.getInt(getString(R.string.key_KID_BIRTHDAY_DAY), birthDay);
			StringBuffer date = new StringBuffer();
			date.append(birthYear).append("年").append(birthMonth + 1)
					.append("月").append(this.birthDay).append("日");
			this.birthdayText.setText(date);
			this.nickNameEdit.setText(this.userPrefs.getString(getString(R.string.key_KID_NICKNAME), ""));
			// A missing gender counts as 1, and any stored value other than 1 selects girl. Child
			// index 1 of each option layout is its check image.
			if (this.userPrefs.getInt(getString(R.string.key_KID_GENDER), 1) == 1) {
				this.gender = 1;
				ImageView img = (ImageView) ((LinearLayout) findViewById(R.id.babyreg_check_boy))
						.getChildAt(1);
				img.setImageResource(R.drawable.rb_checked);
				img = (ImageView) ((LinearLayout) findViewById(R.id.babyreg_check_girl))
						.getChildAt(1);
				img.setImageResource(R.drawable.rb_normal);
			} else {
				this.gender = 2;
				ImageView img = (ImageView) ((LinearLayout) findViewById(R.id.babyreg_check_girl))
						.getChildAt(1);
				img.setImageResource(R.drawable.rb_checked);
				img = (ImageView) ((LinearLayout) findViewById(R.id.babyreg_check_boy))
						.getChildAt(1);
				img.setImageResource(R.drawable.rb_normal);
			}
		} else {
			// With no saved child, the birthday comes from the same keys in app settings, and
			// gender is reset to boy.
			birthYear = appSettings.getInt(
					this.getString(R.string.key_KID_BIRTHDAY_YEAR), birthYear);
			int storedMonth = appSettings.getInt(
					this.getString(R.string.key_KID_BIRTHDAY_MONTH), -1);
			if (storedMonth != -1) {
				birthMonth = (storedMonth - 1);
			}
			birthDay = appSettings.getInt(
					this.getString(R.string.key_KID_BIRTHDAY_DAY), birthDay);
			StringBuffer date = new StringBuffer();
			date.append(birthYear).append("年").append(birthMonth + 1)
					.append("月").append(this.birthDay).append("日");
			this.birthdayText.setText(date);
			this.gender = 1;
			ImageView img = (ImageView) ((LinearLayout) findViewById(R.id.babyreg_check_boy))
					.getChildAt(1);
			img.setImageResource(R.drawable.rb_checked);
			img = (ImageView) ((LinearLayout) findViewById(R.id.babyreg_check_girl))
					.getChildAt(1);
			img.setImageResource(R.drawable.rb_normal);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv:
			finish();
			return;
		case R.id.babyreg_birthday_rl:
			// A tap clears the flag, so more taps are ignored until it is set again. Removing
			// callbacks first leaves at most one pending picker launch.
			if (this.birthdayClickable) {
				this.birthdayClickable = false;
				this.handler.removeCallbacks(this.delayedPickerRunnable);
				this.handler.postDelayed(this.delayedPickerRunnable, 200L);
			}
			return;
		case R.id.babyreg_save_tv:
			// A blank birthday opens the picker directly, skipping the delay and the click guard.
			if ("".equals(this.birthdayText.getText().toString().trim())) {
				Toast.makeText(this, "请输入宝贝生日", Toast.LENGTH_SHORT).show();
				showBirthdayPicker();
				return;
			}
			if ("".equals(this.nickNameEdit.getText().toString().trim())) {
				Toast.makeText(this, "请输入宝贝小名", Toast.LENGTH_SHORT).show();
				return;
			}
			// With no logged-in user, message 111 goes to BabyRegisterHandler and nothing is
			// posted.
			if (StringUtils.isEmpty(((MyAppliction) getApplication())
					.getLoginUserId())) {
				this.handler.sendEmptyMessage(111);
				return;
			}
			Map<String, String> postMap = new HashMap<String, String>();
			// kid_id is sent only when one was stored earlier, for example by saveKidInfo.
			if (!StringUtils.isEmpty(this.userPrefs.getString("kid_id", ""))) {
				postMap.put("kid_id", this.userPrefs.getString("kid_id", "-1"));
			}

			MyAppliction app = (MyAppliction) getApplication();
			postMap.put("user_id", app.getLoginUserId());
			postMap.put("token", app.getUserToken());
			postMap.put("kid_nickname", this.nickNameEdit.getText().toString().trim());
			postMap.put("kid_gender", String.valueOf(this.gender));
			postMap.put("kid_birthday_year", String.valueOf(this.birthYear));
			postMap.put("kid_birthday_month", String.valueOf(birthMonth + 1));
			postMap.put("kid_birthday_day", String.valueOf(this.birthDay));
			// Zero-padded yyyy-MM-dd; year 2019, birthMonth 10, day 5 gives "2019-11-05".
			postMap.put("kid_birthday", new StringBuilder(String.valueOf(this.birthYear))
					.append("-").append(String.format("%02d", birthMonth + 1))
					.append("-").append(String.format("%02d", this.birthDay))
					.toString());
			submitKidInfo(getString(R.string.interface_setKidInfo), postMap);
			return;
		}
	}

	public static void openBirthdayPicker(BabyRegisterActivity instance) {
		instance.showBirthdayPicker();
	}

	private void showBirthdayPicker() {
		// The picker starts at the current zero-based fields; BirthdayDateSetListener receives the
		// chosen date.
		NoStopDatePickerDialog pickerDialog = new NoStopDatePickerDialog(this,
				new BirthdayDateSetListener(this), birthYear, birthMonth, birthDay);
		pickerDialog.show();
		this.handler.postDelayed(this.pickerTimeoutRunnable, 3000);
	}

	public void enableBirthdayClick() {
		this.birthdayClickable = true;
	}

	public static Handler getHandler(BabyRegisterActivity instance) {
		return instance.handler;
	}


	/**
	 * Entry point for the handler once the save request returns; obj is the response bean or null.
	 */
	public static void onSaveResult(BabyRegisterActivity instance, Object obj) {
		instance.saveKidInfo(obj);
	}

	/**
	 * The toast shows before anything is written. A failure in the age step is printed, and the
	 * rest of the save still runs.
	 */
	private void saveKidInfo(Object obj) {
		Toast.makeText(this, "宝贝信息保存成功", Toast.LENGTH_SHORT).show();
		SharedPreferences.Editor editor = this.userPrefs.edit();
		try {
			Calendar today = Calendar.getInstance();
			String serverTime = getSharedPreferences(
					getString(R.string.key_pre_APP_SETTING), MODE_PRIVATE)
					.getString(getString(R.string.key_TIME_SERVET), "");
			if (!StringUtils.isEmpty(serverTime)) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					today.setTime(sdf.parse(serverTime));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			Calendar day = Calendar.getInstance();
			// Starts from the server date, or the device date, then replaces the year, month and
			// day, so the time of day comes from that reference.
			day.setTime(today.getTime());
			day.set(birthYear, birthMonth, birthDay);
			int months = DateUtils.monthsBetween(day);
			editor.putString(getString(R.string.key_KID_AGE), DateUtils.formatAge(months));
			// Whole years round down here but round up in setAge: 13 months stores 1 and sets 2;
			// 24 months gives 2 both times.
			editor.putInt(getString(R.string.key_KID_AGE_INT), months / 12);
			// These flags are raised so other screens know the age has changed.
			Constant.UPDATE_AGE_TJ = true;
			Constant.UPDATE_AGE_JP_BJ = true;
			Constant.UPDATE_AGE_JP_SC = true;
			Constant.UPDATE_AGE_ZT = true;
			Constant.UPDATE_AGE_FL = true;
			Constant.UPDATE_AGE = true;
			MyAppliction.getInstance().setAge((months + 11)/ 12);
		} catch (Exception e) {
			e.printStackTrace();
		}
		editor.putBoolean(getString(R.string.key_KID_HAS), true);
		// The kid id comes from the response's kid_id field; with no response an empty id is
		// stored.
		if (obj != null) {
			BaseBean base = (BaseBean) obj;
			if (base != null) {
				editor.putString(getString(R.string.key_KID_ID),
						base.getStr("kid_id"));
			}else{
				editor.putString(getString(R.string.key_KID_ID), "");
			}
		}else{
			editor.putString(getString(R.string.key_KID_ID), "");
		}
		editor.putInt(getString(R.string.key_KID_BIRTHDAY_YEAR), birthYear);
		// Stored one-based; initViews subtracts one when reading it back.
		editor.putInt(getString(R.string.key_KID_BIRTHDAY_MONTH), birthMonth + 1);
		editor.putInt(getString(R.string.key_KID_BIRTHDAY_DAY), birthDay);
		editor.putString(getString(R.string.key_KID_NICKNAME), this.nickNameEdit.getText().toString());
		editor.putInt(getString(R.string.key_KID_GENDER), gender);
		// commit writes synchronously, so the values are on disk before the method returns.
		editor.commit();
	}

	private void submitKidInfo(final String url, final Map<String, String> map) {
		// With no network, the error screen opens and no loading dialog is shown.
		if (!NetworkUtils
				.isNetworkAvailable(this)) {
			startNetErrorActivity();
			return;
		}
		showDefaultLoadingDialog();

		// The request runs off the UI thread with the URL and field map; its result comes back
		// through the handler.
		new Thread(new BabyRegisterRequestTask(this, url, map)).start();
	}
}
