package com.evmeria.android.ilisten;

import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What is shared: a text and a media object, optionally replaced per platform, and for a shake
 * share a message of its own. mDescriptor names the share for statistics.
 */
public class ShareEntity {
	public String mDescriptor;
	private String mShareContent;
	private UMediaObject mMedia;
	/**
	 * Starts as NORMAL, so a shake share needs setShareType(SHAKE) set explicitly.
	 */
	private ShareType mShareType = ShareType.NORMAL;
	private ShareMsg mShareMsg;
	/**
	 * Holds at most one entry per platform. A platform with no entry reads back as null.
	 */
	private final Map<LoginPlatform, UMediaObject> mPlatformMedia = new HashMap<LoginPlatform, UMediaObject>();

	public ShareEntity(String descriptor) {
		mDescriptor = descriptor;
	}

	public String getShareContent() {
		return mShareContent;
	}

	public void setShareContent(String shareContent) {
		mShareContent = shareContent;
	}

	public UMediaObject getMedia() {
		return mMedia;
	}

	public void setMedia(UMediaObject media) {
		mMedia = media;
	}

	/**
	 * The content set for one platform only, or null.
	 */
	public UMediaObject getMedia(LoginPlatform platform) {
		return mPlatformMedia.get(platform);
	}

	/**
	 * A later call for the same platform replaces the earlier entry and leaves the general media
	 * unchanged.
	 */
	public void setMedia(LoginPlatform platform, UMediaObject media) {
		mPlatformMedia.put(platform, media);
	}

	public ShareType getShareType() {
		return mShareType;
	}

	public void setShareType(ShareType shareType) {
		mShareType = shareType;
	}

	public ShareMsg getShareMsg() {
		return mShareMsg;
	}

	public void setShareMsg(ShareMsg shareMsg) {
		mShareMsg = shareMsg;
	}

	/**
	 * The text and media of a shake share.
	 */
	public static class ShareMsg {
		/**
		 * mText can still be changed after construction, but mMedia cannot.
		 */
		public String mText;
		private final UMediaObject mMedia;

		public ShareMsg(String text, UMediaObject media) {
			mText = text;
			mMedia = media;
		}

		public UMediaObject getMedia() {
			return mMedia;
		}
	}
}
