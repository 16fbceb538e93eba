/*
 * Carries three int identifiers, a friend session id, a message id and a user session id, each a
 * plain property with no checks that stays 0 until its setter runs.
 */
package com.seldelix.android.bridge.http.reponse.message;

//7150
public class Cmd7150Result {
	private int friendSessionId;
	private int msgId;
	private int userSessId;

	public int getFriendSessionId() {
		return friendSessionId;
	}

	public int getMsgId() {
		return msgId;
	}

	public int getUserSessId() {
		return userSessId;
	}

	public void setFriendSessionId(int friendSessionId) {
		this.friendSessionId = friendSessionId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public void setUserSessId(int userSessId) {
		this.userSessId = userSessId;
	}

}
