/*
 * One group chat message; unlike Message, it carries the sender's nickname and avatar itself, so
 * each entry can be drawn without a separate avatar source.
 */
package com.seldelix.android.bridge.http.reponse.message;

/**
 * 一条群聊消息
 */
public class WeChatMessage {
	/**
	 * senderId is the only numeric field and reads 0 when unset; the text fields read null.
	 */
	private int senderId;
	private String senderNickname;
	private String senderAvatar;
	private String content;
	private String sendTimeDes;

	public WeChatMessage() {
	}

	public int getSenderId() {
		return senderId;
	}

	public String getSenderNickname() {
		return senderNickname;
	}

	public String getSenderAvatar() {
		return senderAvatar;
	}

	public String getContent() {
		return content;
	}

	public String getSendTimeDes() {
		return sendTimeDes;
	}

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	public void setSenderNickname(String senderNickname) {
		this.senderNickname = senderNickname;
	}

	public void setSenderAvatar(String senderAvatar) {
		this.senderAvatar = senderAvatar;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSendTimeDes(String sendTimeDes) {
		this.sendTimeDes = sendTimeDes;
	}
}
