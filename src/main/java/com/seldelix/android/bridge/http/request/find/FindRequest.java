/*
 * Carries a page number and the device location as plain strings, filled through setters before
 * the request is sent.
 */
package com.seldelix.android.bridge.http.request.find;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 发现页: 当前城市, 地址和经纬度 (字符串)
 */
@HttpAnnotation(command = 4081)
public class FindRequest {
	/**
	 * curPage reads 0 when it is left unset.
	 */
	private int curPage;
	private String city;
	private String location;
	/**
	 * Kept as strings, so whatever format the caller produces is passed on unchanged.
	 */
	private String latitude;
	private String longitude;

	public FindRequest() {
	}

	public int getCurPage() {
		return curPage;
	}

	public String getCity() {
		return city;
	}

	public String getLocation() {
		return location;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
