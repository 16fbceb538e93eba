/*
 * Carries only the photo id whose menu options are requested, and it reads 0 until setPhotoId
 * runs.
 */
package com.seldelix.android.bridge.http.request.index;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 一张照片可用的操作列表 (更多菜单)
 */
@HttpAnnotation(command = 3096)
public class AttentionOpreateRequest {
	private int photoId;

	public AttentionOpreateRequest() {
	}

	public int getPhotoId() {
		return photoId;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
}
