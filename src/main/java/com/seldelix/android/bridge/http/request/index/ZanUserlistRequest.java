/*
 * Asks for one page of the users who praised a photo, keyed by photoId and curPage, which both
 * read 0 until their setters run.
 */
package com.seldelix.android.bridge.http.request.index;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 赞过一张照片的用户
 */
@HttpAnnotation(command = 3042)
public class ZanUserlistRequest {
	private int curPage;
	private int photoId;

	public ZanUserlistRequest() {
	}

	public int getCurPage() {
		return curPage;
	}

	public int getPhotoId() {
		return photoId;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
}
