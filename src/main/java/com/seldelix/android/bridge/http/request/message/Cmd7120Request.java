/*
 * Request for command 7120 naming a friend id and a page; both are ints that default to 0 until
 * their setters run.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7120: 私信消息列表
 */
@HttpAnnotation(command = 7120)
public class Cmd7120Request {
	private int friendId;
	private int curPage;

	public Cmd7120Request() {
	}

	public int getFriendId() {
		return friendId;
	}

	public int getCurPage() {
		return curPage;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
}
