/*
 * Request for command 6061 pairing the accept string with an authCode string; both stay null until
 * their setters run.
 */
package com.seldelix.android.bridge.http.request.setting;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 绑定或更换手机号/邮箱
 */
@HttpAnnotation(command = 6061)
public class UpdatePhoneRequest {
	private String accept;
	private String authCode;

	public UpdatePhoneRequest() {
	}

	public String getAccept() {
		return accept;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAccept(String accept) {
		this.accept = accept;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
}
