/*
 * Request bean for command 1012 whose only input is the page number, which is 0 until setCurPage
 * is called.
 */
package com.seldelix.android.bridge.http.request.login.register;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 注册后推荐的标签列表
 */
@HttpAnnotation(command = 1012)
public class RecommendTagRequest {
	private int curPage;

	public RecommendTagRequest() {
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
}
