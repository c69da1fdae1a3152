package com.umeng.socialize.media;

/**
 * Stand-in for the share service's mail-only content: subject, text and image of a mail.
 */
public class MailShareContent implements UMediaObject {
	private final String mTitle;
	private final String mShareContent;
	private final UMImage mShareImage;

	public MailShareContent(String title, String shareContent, UMImage shareImage) {
		mTitle = title;
		mShareContent = shareContent;
		mShareImage = shareImage;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getShareContent() {
		return mShareContent;
	}

	public UMImage getShareImage() {
		return mShareImage;
	}
}
