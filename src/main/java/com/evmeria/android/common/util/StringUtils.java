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
			if (str.charAt(i) < '0' || str.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * The current time of day rounded down to its half hour, as "HH:00" or "HH:30".
	 */
	public static String getTimeErgonHalfhour() {
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE) < 30 ? 0 : 30;
		return String.format("%02d:%02d", hour, minute);
	}
}
