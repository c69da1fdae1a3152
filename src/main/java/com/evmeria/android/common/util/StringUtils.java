package com.evmeria.android.common.util;

import java.util.Calendar;

/**
 * String helpers shared by the screens and the network layer.
 */
public class StringUtils {

	/**
	 * Reads one line of the seed resource; it decodes nothing and always returns "".
	 */
	public static String bin2Char(String bin) {
		return "";
	}

	/**
	 * Returns "" for null, otherwise the string itself.
	 */
	public static String cleanNull(String str) {
		return str == null ? "" : str;
	}

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * True for null, "" and the text "null" (as a JSON null turns up in replies).
	 */
	public static boolean isNullOrNullStr(CharSequence str) {
		// Trims and ignores case, so " NULL " counts too.
		return isEmpty(str) || "null".equalsIgnoreCase(str.toString().trim());
	}

	/**
	 * True when the string is non-empty and holds only the digits 0-9.
	 */
	public static boolean isNumeric(String str) {
		if (isEmpty(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			// Only ASCII 0-9 count; a sign or decimal point fails.
			if (str.charAt(i) < '0' || str.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Compares two dotted versions number by number, a missing or non-numeric part as 0, so that
	 * "1.10" is newer than "1.7"; below 0 when a is older than b, 0 when equal, above 0 when newer.
	 */
	public static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		int r = 0;
		for (int k = 0; r == 0 && k < Math.max(x.length, y.length); k++) {
			// A numeric part above Long.MAX_VALUE makes parseLong throw NumberFormatException.
			// "1.2" equals "1.2.0", and "2.0b" equals "2.0".
			r = Long.compare(k < x.length && isNumeric(x[k]) ? Long.parseLong(x[k]) : 0,
					k < y.length && isNumeric(y[k]) ? Long.parseLong(y[k]) : 0);
		}
		return r;
	}

	/**
	 * The current time of day rounded down to its half hour, as "HH:00" or "HH:30".
	 */
	public static String getHalfHourOfDay() {
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		// Uses the default time zone; 14:47 gives "14:30".
		int minute = now.get(Calendar.MINUTE) < 30 ? 0 : 30;
		return String.format("%02d:%02d", hour, minute);
	}
}
