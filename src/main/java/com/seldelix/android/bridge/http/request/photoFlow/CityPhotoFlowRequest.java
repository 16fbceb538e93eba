/*
 * Request for command 4024 with a page number, a city string and a photo id; the two ints default
 * to 0 and city to null until set.
 */
package com.seldelix.android.bridge.http.request.photoFlow;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 同城照片流
 */
@HttpAnnotation(command = 4024)
public class CityPhotoFlowRequest {
	private int curPage;
	private String city;
	private int photoId;

	public CityPhotoFlowRequest() {
	}

	public int getCurPage() {
		return curPage;
	}

	public String getCity() {
		return city;
	}

	public int getPhotoId() {
		return photoId;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
}
