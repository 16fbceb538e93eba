/*
 * Photographer block of the discovery page: a user id plus nickname, avatar and block name, all
 * written and read only through setters and getters.
 */
package com.seldelix.android.bridge.http.reponse.find;

/**
 * 发现页的摄影师块
 */
public class Shooter {
	/**
	 * An int, so it reads 0 when setUserId was never called.
	 */
	private int userId;
	private String nickname;
	private String avatar;
	private String bizName;

	public Shooter() {
	}

	public int getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBizName() {
		return bizName;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}
}
