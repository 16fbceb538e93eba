/*
 * Extends ResponseBean with an AuthCodeCoverResult payload reached through a plain getter and
 * setter; it stays null until setResult is called.
 */
package com.seldelix.android.bridge.http.reponse.login.register;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 获取验证码
 */
public class AuthCodeCoverResonse extends ResponseBean {

	private AuthCodeCoverResult result;

	public AuthCodeCoverResult getResult() {
		return result;
	}

	public void setResult(AuthCodeCoverResult result) {
		this.result = result;
	}
}
