/*
 * Asks for one page of the followed photo feed using curPage and a photoId string.
 */
package com.seldelix.android.bridge.http.request.index;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 首页关注照片流. photoId is a String here (the biz passes "").
 */
@HttpAnnotation(command = 3032)
public class AttentionRequest {
	private int curPage;
	/**
	 * A String, so an unset value is null rather than 0, unlike the int ids in the other requests.
	 */
	private String photoId;

	public AttentionRequest() {
	}

	public int getCurPage() {
		return curPage;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}
}
