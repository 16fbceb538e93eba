/*
 * Request for command 7060 naming a group and a page; both ints start at 0, so an unset request
 * holds group 0, page 0.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7060: 群聊消息列表
 */
@HttpAnnotation(command = 7060)
public class Cmd7060Request {
	private int groupId;
	private int curPage;

	public Cmd7060Request() {
	}

	public int getGroupId() {
		return groupId;
	}

	public int getCurPage() {
		return curPage;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
}
