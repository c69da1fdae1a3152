package com.evmeria.android.account.model;

/**
 * One guestbook message: the user's feedback going out, or a reply to it coming in.
 */
public class Guestbook {
	/** IN: a reply from the app's staff; OUT: what the user wrote. */
	public enum InOrOut {
		IN, OUT
	}

	/**
	 * The class has setters and no getters, so every field here is write-only.
	 */
	private String replyId;
	private String guestbookId;
	private String userId;
	private String content;
	private String fileType;
	private String fileUrl;
	/**
	 * Null until setInOrOut is called; nothing here gives it a default.
	 */
	private InOrOut inOrOut;
	/**
	 * Creation time kept as text; nothing here parses or checks its format.
	 */
	private String creatTimeStamp;

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public void setGuestbookId(String guestbookId) {
		this.guestbookId = guestbookId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setInOrOut(InOrOut inOrOut) {
		this.inOrOut = inOrOut;
	}

	public void setCreatTimeStamp(String creatTimeStamp) {
		this.creatTimeStamp = creatTimeStamp;
	}
}
