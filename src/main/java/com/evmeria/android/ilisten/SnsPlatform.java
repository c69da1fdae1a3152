package com.evmeria.android.ilisten;

import com.umeng.socialize.controller.listener.SocializeListeners.OnSnsPlatformClickListener;

/**
 * A share target as the share board shows it: keyword, label, icon, and what pressing it does.
 */
public class SnsPlatform {
	public final String mKeyword;
	public final String mIconUrl;
	public final int mIcon;
	/**
	 * The label and click action can be set after construction. The keyword and both icons cannot.
	 */
	public String mShowWord;
	public OnSnsPlatformClickListener mClickListener;

	public SnsPlatform(String keyword, String iconUrl, int icon) {
		mKeyword = keyword;
		mIconUrl = iconUrl;
		mIcon = icon;
	}
}
