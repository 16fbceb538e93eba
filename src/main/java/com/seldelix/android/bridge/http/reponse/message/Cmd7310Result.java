package com.seldelix.android.bridge.http.reponse.message;

/**
 * 7310: 通知列表; nothing reads it yet.
 */
public class Cmd7310Result {
	public Cmd7310Result() {
	}
}
