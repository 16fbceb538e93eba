package com.seldelix.android.bridge.http.reponse.index;

/**
 * 3041: 发表评论的返回结果; nothing reads it.
 */
public class Cmd3041Result {
	public Cmd3041Result() {
	}
}
