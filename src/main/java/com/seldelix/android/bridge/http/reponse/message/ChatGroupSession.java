/*
 * Summarises one group chat for a session list: ids, group name and member count, unread count,
 * and the last message with its sender's avatar, all as plain fields.
 */
package com.seldelix.android.bridge.http.reponse.message;

/**
 * 一个群聊会话
 */
public class ChatGroupSession {
	/**
	 * sessId and groupId are separate values; both read 0 when unset, which cannot be told apart
	 * from a real 0.
	 */
	private int sessId;
	private int groupId;
	private String groupName;
	private int groupUsers;
	/**
	 * setUnreads stores any int, including a negative one, so display code should not assume the
	 * value is at least 0.
	 */
	private int unreads;
	private String lastMsg;
	private String lastSenderAvatar;

	public ChatGroupSession() {
	}

	public int getSessId() {
		return sessId;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getGroupUsers() {
		return groupUsers;
	}

	public int getUnreads() {
		return unreads;
	}

	public String getLastMsg() {
		return lastMsg;
	}

	public String getLastSenderAvatar() {
		return lastSenderAvatar;
	}

	public void setSessId(int sessId) {
		this.sessId = sessId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupUsers(int groupUsers) {
		this.groupUsers = groupUsers;
	}

	public void setUnreads(int unreads) {
		this.unreads = unreads;
	}

	public void setLastMsg(String lastMsg) {
		this.lastMsg = lastMsg;
	}

	public void setLastSenderAvatar(String lastSenderAvatar) {
		this.lastSenderAvatar = lastSenderAvatar;
	}
}
