package com.evmeria.android.ilisten;

import android.app.Activity;
import android.content.Intent;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.util.StringUtils;

/**
 * Shares a text (title, words and link) through the system's share chooser, so the user picks the
 * app that sends it.
 */
public class ShareHelper {
	private final Activity activity;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param title subject of the message, may be null
	 * @param imageUrl picture of what is shared; a text share carries only the words and the link
	 * @param url link to what is shared
	 * @param content the words
	 * @param from where the share was started, for the statistics
	 */
	public void share(Activity context, String title, String imageUrl, String url, String content, String from) {
		// With title "T", content "C" and url "U", the text is "T\nC U". Without a title it is "C
		// U".
		StringBuilder text = new StringBuilder();
		if (!StringUtils.isEmpty(title)) {
			text.append(title).append('\n');
		}
		if (!StringUtils.isEmpty(content)) {
			text.append(content);
		}
		if (!StringUtils.isEmpty(url)) {
			text.append(' ').append(url);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		if (!StringUtils.isEmpty(title)) {
			send.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		// The trim drops the leading space left when only the url is set, so " U" becomes "U".
		send.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
		// The event is logged before the chooser opens, so it counts a started share even if the
		// user cancels.
		AppAgent.onEvent(context, "share", from);
		context.startActivity(Intent.createChooser(send, "分享到"));
	}
}
