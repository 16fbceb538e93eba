/*
 * One page of a private conversation: the Message list plus both sides' avatars and the friend's
 * nickname, stored once for the page rather than on each Message.
 */
package com.seldelix.android.bridge.http.reponse.message;

import java.util.ArrayList;

/**
 * 7120: 私信消息列表
 */
public class Cmd7120Result {
	private int curPage;
	private String friendAvatar;
	/**
	 * Message has no avatar of its own, only senderId, so these two fields are the only avatars
	 * this result supplies for drawing the messages.
	 */
	private String userAvatar;
	private String friendNickname;
	private ArrayList<Message> messages;

	public Cmd7120Result() {
	}

	public int getCurPage() {
		return curPage;
	}

	public String getFriendAvatar() {
		return friendAvatar;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getFriendNickname() {
		return friendNickname;
	}

	public ArrayList<Message> getMessages() {
		return messages;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setFriendAvatar(String friendAvatar) {
		this.friendAvatar = friendAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setFriendNickname(String friendNickname) {
		this.friendNickname = friendNickname;
	}

	public void setMessages(ArrayList<Message> messages) {
		this.messages = messages;
	}
}
