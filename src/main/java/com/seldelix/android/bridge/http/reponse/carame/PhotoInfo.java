/*
 * Holds an img4 string and an int photoId. photoId reads 0 and img4 reads null until their setters
 * run.
 */
package com.seldelix.android.bridge.http.reponse.carame;

public class PhotoInfo {
	private String img4;
	private int photoId;

	public String getImg4() {
		return this.img4;
	}

	public int getPhotoId() {
		return this.photoId;
	}

	public void setImg4(String img4) {
		this.img4 = img4;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}

	
}
