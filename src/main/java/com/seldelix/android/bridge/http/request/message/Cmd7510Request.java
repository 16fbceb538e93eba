/*
 * Request for command 7510 whose only field is curPage, which defaults to 0 when it is not set.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7510: 推荐列表
 */
@HttpAnnotation(command = 7510)
public class Cmd7510Request {
	private int curPage;

	public Cmd7510Request() {
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
}
