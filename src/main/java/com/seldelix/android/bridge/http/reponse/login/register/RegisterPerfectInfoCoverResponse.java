/*
 * Extends ResponseBean with a UserLoginCoverResult payload, the same result type that
 * UserLoginCoverResponse in the parent login package carries, behind a getter and setter pair; it
 * stays null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.login.register;

import com.seldelix.android.bridge.http.reponse.ResponseBean;
import com.seldelix.android.bridge.http.reponse.login.UserLoginCoverResult;

/**
 * 注册完善个人信息
 */
public class RegisterPerfectInfoCoverResponse extends ResponseBean {
	private UserLoginCoverResult result;

	public UserLoginCoverResult getResult() {
		return result;
	}

	public void setResult(UserLoginCoverResult result) {
		this.result = result;
	}

	
}
