/*
 * Extends ResponseBean with a UserLoginCoverResult payload reached through a plain getter and
 * setter; it stays null until setResult is called.
 */
package com.seldelix.android.bridge.http.reponse.login;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 用户登陆返回对象
 */
public class UserLoginCoverResponse extends ResponseBean {
	private UserLoginCoverResult result;

	public UserLoginCoverResult getResult() {
		return result;
	}

	public void setResult(UserLoginCoverResult result) {
		this.result = result;
	}

}
