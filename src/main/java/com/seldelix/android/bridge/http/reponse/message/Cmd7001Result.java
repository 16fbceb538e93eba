/*
 * One int holding the count; it reads 0 both when unset and when truly zero.
 */
package com.seldelix.android.bridge.http.reponse.message;

/**
 * 7001: 未读消息总数
 */
public class Cmd7001Result {
	private int count;

	public Cmd7001Result() {
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
