/*
 * Request for command 4023 holding a page number, latitude and longitude strings, a location
 * string and a photo id; the ints default to 0 and the strings to null.
 */
package com.seldelix.android.bridge.http.request.photoFlow;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 附近照片流
 */
@HttpAnnotation(command = 4023)
public class NearbyPhotoFlowRequest {
	private int curPage;
	/**
	 * Latitude and longitude are stored as strings, so any double must be turned into text before
	 * it is set.
	 */
	private String latitude;
	private String longitude;
	private String location;
	private int photoId;

	public NearbyPhotoFlowRequest() {
	}

	public int getCurPage() {
		return curPage;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLocation() {
		return location;
	}

	public int getPhotoId() {
		return photoId;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
}
