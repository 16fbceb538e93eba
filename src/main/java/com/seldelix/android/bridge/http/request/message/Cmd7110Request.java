/*
 * Request for command 7110 with a single curPage field, 0 until the caller sets it.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7110: 私信会话列表
 */
@HttpAnnotation(command = 7110)
public class Cmd7110Request {
	private int curPage;

	public Cmd7110Request() {
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
}
