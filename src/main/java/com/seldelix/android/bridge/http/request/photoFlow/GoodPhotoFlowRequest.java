/*
 * Request for command 4025 with just a page number and a photo id, both ints defaulting to 0; it
 * has no city or position field.
 */
package com.seldelix.android.bridge.http.request.photoFlow;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 精选照片流
 */
@HttpAnnotation(command = 4025)
public class GoodPhotoFlowRequest {
	private int curPage;
	private int photoId;

	public GoodPhotoFlowRequest() {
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
