/*
 * Request for command 4021 with a tag, a page, a user id and a photo id; it has the same fields as
 * the 4022 request, with userId where that one has shooterId.
 */
package com.seldelix.android.bridge.http.request.photoFlow;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 标签照片流 (无起始照片). userId stays 0 unless the caller sets it.
 */
@HttpAnnotation(command = 4021)
public class TagnoPicPhotoFlowRequest {
	/**
	 * Null until setTag is called, while the three int fields below default to 0.
	 */
	private String tag;
	private int curPage;
	private int userId;
	private int photoId;

	public TagnoPicPhotoFlowRequest() {
	}

	public String getTag() {
		return tag;
	}

	public int getCurPage() {
		return curPage;
	}

	public int getUserId() {
		return userId;
	}

	public int getPhotoId() {
		return photoId;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
}
