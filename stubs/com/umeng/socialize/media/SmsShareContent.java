package com.umeng.socialize.media;

/**
 * Stand-in for the share service's SMS-only content: the text and image a text message carries.
 */
public class SmsShareContent implements UMediaObject {
	private final String mShareContent;
	private final UMImage mShareImage;

	public SmsShareContent(String shareContent, UMImage shareImage) {
		mShareContent = shareContent;
		mShareImage = shareImage;
	}

	public String getShareContent() {
		return mShareContent;
	}

	public UMImage getShareImage() {
		return mShareImage;
	}
}
