package com.evmeria.android.ilisten;

import java.util.regex.Pattern;

public class UrlUtils {
	/**
	 * True only if the whole url has pkg, ver and caller parameters in that order, e.g.
	 * "a?pkg=x&ver=1&caller=y".
	 */
	public static boolean matchesPkgUrl(String url) {
		return Pattern.compile(".+?pkg=.+&ver=.+&caller=.+").matcher(url).matches();
	}

	public static String stripQuery(String url) {
		// A url without "?" is returned as it is.
		int queryStart = url.indexOf("?");
		return queryStart < 0 ? url : url.substring(0, queryStart);
	}
}
