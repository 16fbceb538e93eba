package com.seldelix.android.bridge.http.reponse.message;

/**
 * 7110: 私信会话列表; nothing reads it yet.
 */
public class Cmd7110Result {
	public Cmd7110Result() {
	}
}
