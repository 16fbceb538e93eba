/*
 * Request for command 6110 whose only field is curPage, an int defaulting to 0.
 */
package com.seldelix.android.bridge.http.request.setting;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 我赞过的照片 (格子)
 */
@HttpAnnotation(command = 6110)
public class ZansPhotoRequest {
	private int curPage;

	public ZansPhotoRequest() {
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
}
