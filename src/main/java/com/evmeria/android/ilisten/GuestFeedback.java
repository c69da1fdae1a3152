package com.evmeria.android.ilisten;

/**
 * One message of the feedback screen: sent by the user (inOrOut 0) or a reply from the server
 * (inOrOut 1), with its reply id (replies only), text and time.
 */
public class GuestFeedback {
	private int id;
	/**
	 * Only 1 counts as a reply in GuestbookAdapter; any other value is shown as sent.
	 */
	private int inOrOut;
	private String replyId;
	private String content;
	private String time;

	public GuestFeedback() {
	}

	/**
	 * For a message made here, id, replyId and time stay unset.
	 */
	public GuestFeedback(int inOrOut, String content) {
		this.inOrOut = inOrOut;
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getInOrOut() {
		return inOrOut;
	}

	public void setInOrOut(int inOrOut) {
		this.inOrOut = inOrOut;
	}

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** The time it was sent or replied, as text. */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
