package com.seldelix.android.bridge.http.reponse.login.register;

/**
 * 取消订阅标签的返回结果; nothing reads it.
 */
public class CancelRecomendResult {
	public CancelRecomendResult() {
	}
}
