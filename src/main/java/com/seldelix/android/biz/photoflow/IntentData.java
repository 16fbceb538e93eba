/*
 * Holds the photo flow page's options as a plain bean, with a no-argument constructor and a getter
 * and setter for each field; the setters do no checks, so any value set is read back exactly as
 * given.
 */
package com.seldelix.android.biz.photoflow;

/**
 * 照片流页面的参数 (PhotoFlowActivity 的 intent extras); saved as JSON in the instance state.
 * userId is -1 when no user filter is given.
 */
public class IntentData {
	private int type;
	private String tag;
	private int picId;
	private String title;
	/**
	 * The other ints start at 0 and the strings at null, so this is the only field with a non-zero
	 * start, and an instance built without a user still reads as unfiltered.
	 */
	private int userId = -1;
	/**
	 * Latitude and longitude are kept as text and passed on as given; nothing here parses them.
	 */
	private String latitude;
	private String longitude;
	private String location;
	private String city;
	private int activityId;

	public IntentData() {
	}

	public int getType() {
		return type;
	}

	public String getTag() {
		return tag;
	}

	public int getPicId() {
		return picId;
	}

	public String getTitle() {
		return title;
	}

	public int getUserId() {
		return userId;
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

	public String getCity() {
		return city;
	}

	public int getActivityId() {
		return activityId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setPicId(int picId) {
		this.picId = picId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(int userId) {
		this.userId = userId;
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

	public void setCity(String city) {
		this.city = city;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
}
