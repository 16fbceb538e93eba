/*
 * Carries only the page number, and curPage reads 0 until setCurPage runs.
 */
package com.seldelix.android.bridge.http.request.index;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 推荐订阅的标签
 */
@HttpAnnotation(command = 3034)
public class RecomSubscribeRequest {
	private int curPage;

	public RecomSubscribeRequest() {
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
}
