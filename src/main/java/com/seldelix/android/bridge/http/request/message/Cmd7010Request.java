/*
 * Request for command 7010 with one paging field, curPage, which is 0 until setCurPage is called.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7010: 我的群聊列表
 */
@HttpAnnotation(command = 7010)
public class Cmd7010Request {
	private int curPage;

	public Cmd7010Request() {
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
}
