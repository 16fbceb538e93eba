/*
 * Request for command 7020 holding a group id and the content string; groupId starts at 0 and
 * content at null until set.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7020: 发送群消息
 */
@HttpAnnotation(command = 7020)
public class Cmd7020Request {
	private int groupId;
	private String content;

	public Cmd7020Request() {
	}

	public int getGroupId() {
		return groupId;
	}

	public String getContent() {
		return content;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
