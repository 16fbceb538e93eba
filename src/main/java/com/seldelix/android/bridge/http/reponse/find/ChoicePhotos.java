/*
 * Keeps img4 and photoId exactly as set and returns them unchanged; unset values read null and 0
 * respectively.
 */
package com.seldelix.android.bridge.http.reponse.find;

/**
 * 缩略图和照片 id
 */
public class ChoicePhotos {
	private String img4;
	private int photoId;

	public ChoicePhotos() {
	}

	public String getImg4() {
		return img4;
	}

	public int getPhotoId() {
		return photoId;
	}

	public void setImg4(String img4) {
		this.img4 = img4;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
}
