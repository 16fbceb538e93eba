/*
 * Carries the verification code and the accept string for binding, plus a userId.
 */
package com.seldelix.android.bridge.http.request.login;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 老用户绑定手机或邮箱 (登录返回 101 之后). userId is not filled here; the caller sets it.
 */
@HttpAnnotation(command = 2011)
public class OlduserBindCoverRequest {
	/**
	 * Stays 0 if setUserId is never called, because the constructor does not look it up, unlike
	 * the requests that read the current user.
	 */
	private int userId;
	private String authCode;
	private String accept;

	public OlduserBindCoverRequest() {
	}

	public int getUserId() {
		return userId;
	}

	public String getAuthCode() {
		return authCode;
	}

	public String getAccept() {
		return accept;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public void setAccept(String accept) {
		this.accept = accept;
	}
}
