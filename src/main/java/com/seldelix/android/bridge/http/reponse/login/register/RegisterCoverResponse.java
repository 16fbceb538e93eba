/*
 * Extends ResponseBean with a RegisterCoverResult payload, read and written through a plain getter
 * and setter; the field stays null until setResult is called.
 */
package com.seldelix.android.bridge.http.reponse.login.register;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 注册头像上传返回信息
 */
public class RegisterCoverResponse extends ResponseBean {
	private RegisterCoverResult result;

	public RegisterCoverResult getResult() {
		return result;
	}

	public void setResult(RegisterCoverResult result) {
		this.result = result;
	}

}
