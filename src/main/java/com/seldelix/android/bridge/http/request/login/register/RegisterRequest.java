/*
 * Request bean for command 1011 pairing a mobile string with the scode string; both stay null
 * until their setters run.
 */
package com.seldelix.android.bridge.http.request.login.register;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 手机号加验证码注册
 */
@HttpAnnotation(command = 1011)
public class RegisterRequest {
	private String mobile;
	private String scode;

	public RegisterRequest() {
	}

	public String getMobile() {
		return mobile;
	}

	public String getScode() {
		return scode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setScode(String scode) {
		this.scode = scode;
	}
}
