/*
 * Request for command 7410 with one field, curPage, an int that stays 0 until setCurPage runs.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7410: 公告列表
 */
@HttpAnnotation(command = 7410)
public class Cmd7410Request {
	private int curPage;

	public Cmd7410Request() {
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
}
