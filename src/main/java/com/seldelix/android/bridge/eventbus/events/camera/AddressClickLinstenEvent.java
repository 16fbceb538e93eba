/*
 * Carries a chosen place's name, coordinates and city as text. Nothing here sets success, so the
 * event reads as failed unless the sender sets it.
 */
package com.seldelix.android.bridge.eventbus.events.camera;

import com.seldelix.android.bridge.eventbus.EventBase;

/**
 * 选择地址后通知发布页: 名称, 纬度, 经度, 城市
 */
public class AddressClickLinstenEvent extends EventBase {
	private String name;
	/**
	 * The coordinates stay strings, copied as given, and are null until set.
	 */
	private String latitude;
	private String longitude;
	private String city;

	public String getName() {
		return name;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
