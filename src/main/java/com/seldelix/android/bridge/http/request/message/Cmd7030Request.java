/*
 * Request for command 7030 carrying only a group id, which is left at 0 if setGroupId is never
 * called.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7030: 加入群聊
 */
@HttpAnnotation(command = 7030)
public class Cmd7030Request {
	private int groupId;

	public Cmd7030Request() {
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
}
