/*
 * A plain user entry, not an event: it does not extend EventBase, so it has no success flag. The
 * id is 0 and the nickname null until set.
 */
package com.seldelix.android.bridge.eventbus.events.message;

/**
 * 搜索结果中的一个用户 (7610 users)
 */
public class SearchUser {
	private int userId;
	private String nickname;

	public SearchUser() {
	}

	public int getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
