package com.seldelix.android.bridge.http.reponse.login.register;

/**
 * 注册的返回结果; nothing reads it.
 */
public class RegisterCoverResult {
	public RegisterCoverResult() {
	}
}
