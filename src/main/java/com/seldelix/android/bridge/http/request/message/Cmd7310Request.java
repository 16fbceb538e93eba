/*
 * Request for command 7310 with two paging ints, the page number and rows per page; both default
 * to 0 when left unset.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7310: 通知列表
 */
@HttpAnnotation(command = 7310)
public class Cmd7310Request {
	private int curPage;
	private int pageRows;

	public Cmd7310Request() {
	}

	public int getCurPage() {
		return curPage;
	}

	public int getPageRows() {
		return pageRows;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setPageRows(int pageRows) {
		this.pageRows = pageRows;
	}
}
