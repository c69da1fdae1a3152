package com.evmeria.android.ilisten;

/**
 * The platforms a user signs in with or shares to; each has the keyword it is stored under and the
 * request code its activity results come back with.
 */
public enum LoginPlatform {
	/**
	 * Results are told apart by these codes, so each must differ from other requests of the same
	 * activity.
	 */
	SINA("sina", 5668),
	QQ("qq", 5669),
	EMAIL("email", 5670),
	SMS("sms", 5671);

	private final String mKeyword;
	private final int mReqCode;

	LoginPlatform(String keyword, int reqCode) {
		mKeyword = keyword;
		mReqCode = reqCode;
	}

	public int getReqCode() {
		return mReqCode;
	}

	/**
	 * The platform stored under the keyword, or null for none.
	 */
	public static LoginPlatform convertToEmun(String keyword) {
		for (LoginPlatform platform : values()) {
			// Case is ignored; a null keyword matches nothing and null is returned.
			if (platform.mKeyword.equalsIgnoreCase(keyword)) {
				return platform;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		// The keyword rather than the constant name, e.g. "sina" for SINA.
		return mKeyword;
	}
}
