/*
 * Holds the email and mobile strings after binding; either stays null if its setter is never
 * called, and nothing here checks their format.
 */
package com.seldelix.android.bridge.http.reponse.setting;

/**
 * 绑定后的邮箱和手机号
 */
public class UpdatePhoneResult {
	private String email;
	private String mobile;

	public UpdatePhoneResult() {
	}

	public String getEmail() {
		return email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
