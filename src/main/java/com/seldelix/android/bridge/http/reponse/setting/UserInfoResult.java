/*
 * Carries the single avatar string through a plain getter and setter, and it is null by default.
 */
package com.seldelix.android.bridge.http.reponse.setting;

/**
 * 修改个人资料结果: 新的头像地址
 */
public class UserInfoResult {
	private String avatar;

	public UserInfoResult() {
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
