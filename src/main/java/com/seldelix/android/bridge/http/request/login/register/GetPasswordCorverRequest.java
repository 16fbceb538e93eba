/*
 * Plain request bean for command 2032 carrying a user id and two password strings, with no logic
 * beyond getters and setters.
 */
package com.seldelix.android.bridge.http.request.login.register;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 找回密码: 验证码通过后设置新密码. userId comes from the 2031 result and is set by the caller.
 */
@HttpAnnotation(command = 2032)
public class GetPasswordCorverRequest {
	/**
	 * Stays 0 until setUserId is called.
	 */
	private int userId;
	private String newPassword;
	/**
	 * Stored apart from newPassword; this class never compares the two values.
	 */
	private String cfmPassword;

	public GetPasswordCorverRequest() {
	}

	public int getUserId() {
		return userId;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public String getCfmPassword() {
		return cfmPassword;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setCfmPassword(String cfmPassword) {
		this.cfmPassword = cfmPassword;
	}
}
