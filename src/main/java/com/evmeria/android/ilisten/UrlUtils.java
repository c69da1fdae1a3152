package com.evmeria.android.ilisten;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {
	/**
	 * True only if the whole url has pkg, ver and caller parameters in that order, e.g.
	 * "a?pkg=x&ver=1&caller=y".
	 */
	public static boolean matchesPkgUrl(String url) {
		Pattern p = Pattern.compile(".+?pkg=.+&ver=.+&caller=.+");
		Matcher m = p.matcher(url);
		return m.matches();
	}

	public static String stripQuery(String url) {
		// A url without "?" is returned as it is.
		int query_start = url.indexOf("?");
		String str = query_start < 0 ? url : url.substring(0, query_start);
		return str;
	}
}
