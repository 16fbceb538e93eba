/*
 * Carries the tag to unsubscribe and a userId, both set by the caller; nothing fills userId here,
 * so it stays 0 unless it is set.
 */
package com.seldelix.android.bridge.http.request.login.register;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 取消订阅一个标签
 */
@HttpAnnotation(command = 1014)
public class CancelTecommendTagRequest {
	private int userId;
	private String tag;

	public CancelTecommendTagRequest() {
	}

	public int getUserId() {
		return userId;
	}

	public String getTag() {
		return tag;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
