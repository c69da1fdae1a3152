package com.evmeria.android.ilisten;

import android.app.Activity;

import com.evmeria.android.core.MyAppliction;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Keys and values that the account screens hand each other in intents, the account checks they
 * share, and closing a finished flow's screens.
 */
public class AccountConstants {
	/** Account kinds, also the recovery and validation type passed along the flow. */
	public static final String TYPE_MOBILE = "mobile";
	public static final String TYPE_EMAIL = "email";

	/**
	 * The account type travels from the recovery menu to the reset screen under this one key,
	 * whichever of the names below a screen uses.
	 */
	public static final String EXTRA_RETRIEVE_TYPE = "account_type";
	/**
	 * These names share one value, so any of them reads the extra another screen wrote.
	 */
	public static final String EXTRA_VALIDATE_TYPE = EXTRA_RETRIEVE_TYPE;
	public static final String KEY_VALIDATE_TYPE = EXTRA_RETRIEVE_TYPE;
	public static final String EXTRA_ACCOUNT = "account";
	public static final String KEY_ACCOUNT = EXTRA_ACCOUNT;
	public static final String EXTRA_VERIFY_CODE = "verify_code";
	/** How the profile editor was reached; ENTRY_MODE_REGISTER goes on to the kid's profile. */
	public static final String EXTRA_ENTRY_MODE = "entry_mode";
	public static final String KEY_ENTRY_MODE = EXTRA_ENTRY_MODE;
	public static final String ENTRY_MODE_REGISTER = "register";

	/**
	 * The number is 1 and then exactly ten more digits, 11 in all, with nothing before or after.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

	/** An 11-digit mobile number starting with 1. */
	public static boolean isMobile(String account) {
		return account != null && MOBILE.matcher(account).matches();
	}

	public static boolean isValidMobile(String account) {
		return isMobile(account);
	}

	public static boolean isEmail(String account) {
		return account != null && EMAIL.matcher(account).matches();
	}

	public static boolean isValidEmail(String account) {
		return isEmail(account);
	}

	/** Finishes every open screen whose class is in the list. */
	public static void finishActivities(List<? extends Class> classes) {
		// A copy, since a finishing screen takes itself off the application's list.
		for (Activity activity : new ArrayList<Activity>(MyAppliction.getInstance().activities)) {
			// Classes must match exactly, so subclasses are not closed; screens already finishing
			// are skipped.
			if (classes.contains(activity.getClass()) && !activity.isFinishing())
				activity.finish();
		}
	}

	/**
	 * Does the same as finishActivities.
	 */
	public static void clearActivities(List<? extends Class> classes) {
		finishActivities(classes);
	}
}
