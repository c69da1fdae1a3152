package com.evmeria.android.ilisten;

import java.util.Calendar;

/**
 * A child's age in months, counted from a birth date, and its label.
 */
public class DateUtils {

	/**
	 * Whole months from the date to today; a month not yet complete does not count, and a date to
	 * come gives a negative count (-1 for a due date within the month).
	 */
	public static int monthsBetween(Calendar birth) {
		Calendar now = Calendar.getInstance();
		// Born on day 20 of month 3, today day 10 of month 5 a year later: 12 + 2 = 14, then 13
		// since 10 < 20.
		int months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12
				+ now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
		if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
			months--;
		}
		return months;
	}

	/**
	 * The age as "X岁Y个月", "X岁" on a birthday month, or "Y个月" in the first year.
	 */
	public static String formatAge(int months) {
		// Negative counts give negative parts, so -1 formats as "-1个月".
		int years = months / 12;
		int rest = months % 12;
		if (years == 0) {
			return rest + "个月";
		}
		return rest == 0 ? years + "岁" : years + "岁" + rest + "个月";
	}
}
