/*
 * Nearby block of the discovery page as four text fields, written and read only through setters
 * and getters.
 */
package com.seldelix.android.bridge.http.reponse.find;

/**
 * 发现页的附近块
 */
public class Nearby {
	private String bizName;
	private String location;
	/**
	 * Both coordinates are strings, so code doing map or distance math must parse them first and
	 * handle null or non-numeric text.
	 */
	private String latitude;
	private String longitude;

	public Nearby() {
	}

	public String getBizName() {
		return bizName;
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

	public void setBizName(String bizName) {
		this.bizName = bizName;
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
