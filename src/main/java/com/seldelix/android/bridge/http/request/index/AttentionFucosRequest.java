/*
 * Asks for one page of a user's followed list: curPage and pageRows pick the page and its size,
 * and userId picks whose list.
 */
package com.seldelix.android.bridge.http.request.index;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 某用户关注的人列表
 */
@HttpAnnotation(command = 6030)
public class AttentionFucosRequest {
	private int curPage;
	/**
	 * Defaults to 0 like the other ints; nothing here enforces a positive size.
	 */
	private int pageRows;
	private int userId;

	public AttentionFucosRequest() {
	}

	public int getCurPage() {
		return curPage;
	}

	public int getPageRows() {
		return pageRows;
	}

	public int getUserId() {
		return userId;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setPageRows(int pageRows) {
		this.pageRows = pageRows;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
