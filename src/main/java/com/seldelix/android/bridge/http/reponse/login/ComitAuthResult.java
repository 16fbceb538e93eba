/*
 * Holds only the userId returned after a code check; it reads 0 until set.
 */
package com.seldelix.android.bridge.http.reponse.login;

/**
 * 验证码校验结果
 */
public class ComitAuthResult {
	private int userId;

	public ComitAuthResult() {
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
