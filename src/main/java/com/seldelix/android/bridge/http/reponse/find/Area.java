/*
 * Two text fields with getters and setters; either stays null until its setter runs, since the
 * constructor fills nothing.
 */
package com.seldelix.android.bridge.http.reponse.find;

/**
 * 发现页的同城块
 */
public class Area {
	private String bizName;
	private String city;

	public Area() {
	}

	public String getBizName() {
		return bizName;
	}

	public String getCity() {
		return city;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
