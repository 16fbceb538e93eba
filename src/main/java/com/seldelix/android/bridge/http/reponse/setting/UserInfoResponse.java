/*
 * Wraps a UserInfoResult under ResponseBean with a plain getter and setter, and the result field
 * stays null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.setting;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 修改个人资料返回对象
 */
public class UserInfoResponse extends ResponseBean {
	private UserInfoResult result;

	public UserInfoResponse() {
	}

	public UserInfoResult getResult() {
		return result;
	}

	public void setResult(UserInfoResult result) {
		this.result = result;
	}
}
