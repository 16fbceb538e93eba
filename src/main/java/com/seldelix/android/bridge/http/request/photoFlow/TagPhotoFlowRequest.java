/*
 * Request for command 4022 holding a page, a photo id, a tag and a shooter id; the three ints
 * default to 0 and the tag to null.
 */
package com.seldelix.android.bridge.http.request.photoFlow;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 标签照片流; shooterId stays 0 unless one shooter is asked for.
 */
@HttpAnnotation(command = 4022)
public class TagPhotoFlowRequest {
	private int curPage;
	private int photoId;
	/**
	 * The only reference field here; it stays null if setTag is never called.
	 */
	private String tag;
	private int shooterId;

	public TagPhotoFlowRequest() {
	}

	public int getCurPage() {
		return curPage;
	}

	public int getPhotoId() {
		return photoId;
	}

	public String getTag() {
		return tag;
	}

	public int getShooterId() {
		return shooterId;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setShooterId(int shooterId) {
		this.shooterId = shooterId;
	}
}
