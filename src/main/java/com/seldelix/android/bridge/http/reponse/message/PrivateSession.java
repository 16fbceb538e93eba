/*
 * Describes one private chat session as seven plain fields, each with a getter and setter kept
 * side by side; Cmd7110Result holds a page of these.
 */
package com.seldelix.android.bridge.http.reponse.message;

/**
 * 一个私信会话: the friend, my unread count and the last message.
 */
public class PrivateSession {
	/**
	 * sessId names the session while friendId names the other user; both default to 0 when unset,
	 * so 0 cannot distinguish a missing id from a real one.
	 */
	private int sessId;
	private int friendId;
	private String friendNickname;
	private String friendAvatar;
	/**
	 * unreads is stored as given, and lastMsg and sendTimeDes are display text that is never
	 * parsed here.
	 */
	private int unreads;
	private String lastMsg;
	private String sendTimeDes;

	public PrivateSession() {
	}

	public int getSessId() {
		return sessId;
	}

	public void setSessId(int sessId) {
		this.sessId = sessId;
	}

	public int getFriendId() {
		return friendId;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}

	public String getFriendNickname() {
		return friendNickname;
	}

	public void setFriendNickname(String friendNickname) {
		this.friendNickname = friendNickname;
	}

	public String getFriendAvatar() {
		return friendAvatar;
	}

	public void setFriendAvatar(String friendAvatar) {
		this.friendAvatar = friendAvatar;
	}

	public int getUnreads() {
		return unreads;
	}

	public void setUnreads(int unreads) {
		this.unreads = unreads;
	}

	public String getLastMsg() {
		return lastMsg;
	}

	public void setLastMsg(String lastMsg) {
		this.lastMsg = lastMsg;
	}

	public String getSendTimeDes() {
		return sendTimeDes;
	}

	public void setSendTimeDes(String sendTimeDes) {
		this.sendTimeDes = sendTimeDes;
	}
}
