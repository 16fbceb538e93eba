/*
 * One private message with the sender's id, its text and a time description; Cmd7120Result lists
 * these and supplies the avatars they lack.
 */
package com.seldelix.android.bridge.http.reponse.message;

/**
 * 一条私信
 */
public class Message {
	private int senderId;
	private String content;
	private String sendTimeDes;

	public Message() {
	}

	public int getSenderId() {
		return senderId;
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

	public void setContent(String content) {
		this.content = content;
	}

	public void setSendTimeDes(String sendTimeDes) {
		this.sendTimeDes = sendTimeDes;
	}
}
