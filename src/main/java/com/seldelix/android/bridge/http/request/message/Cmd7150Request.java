/*
 * Request for command 7150 pairing a friend id with content text; the id defaults to 0 and the
 * content to null.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7150: 发送私信
 */
@HttpAnnotation(command = 7150)
public class Cmd7150Request {
	private int friendId;
	private String content;

	public Cmd7150Request() {
	}

	public int getFriendId() {
		return friendId;
	}

	public String getContent() {
		return content;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
