/*
 * Request bean for command 1013 holding a user id and one tag string; the id is 0 and the tag null
 * until their setters are called.
 */
package com.seldelix.android.bridge.http.request.login.register;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 订阅一个标签
 */
@HttpAnnotation(command = 1013)
public class ComitRecomtagRequest {
	private int userId;
	private String tag;

	public ComitRecomtagRequest() {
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
