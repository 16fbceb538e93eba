/*
 * Plain holder for one entry of the Cmd5010Result list: an id, text fields, two counts, and the
 * day and state values, each with a getter and setter.
 */
package com.seldelix.android.bridge.http.reponse.reward;

/**
 * 一个任务或小站; stateFlag 1 未开始, 2 进行中, 3 已结束
 */
public class Task {
	private int activityId;
	private String name;
	private String cover1;
	private int joins;
	private int photos;
	private String source;
	/**
	 * leftDays and stateFlag are stored independently, and nothing here keeps them consistent with
	 * each other.
	 */
	private int leftDays;
	/**
	 * Values outside 1 to 3, including the default 0, are stored without any check.
	 */
	private int stateFlag;

	public Task() {
	}

	public int getActivityId() {
		return activityId;
	}

	public String getName() {
		return name;
	}

	public String getCover1() {
		return cover1;
	}

	public int getJoins() {
		return joins;
	}

	public int getPhotos() {
		return photos;
	}

	public String getSource() {
		return source;
	}

	public int getLeftDays() {
		return leftDays;
	}

	public int getStateFlag() {
		return stateFlag;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCover1(String cover1) {
		this.cover1 = cover1;
	}

	public void setJoins(int joins) {
		this.joins = joins;
	}

	public void setPhotos(int photos) {
		this.photos = photos;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setLeftDays(int leftDays) {
		this.leftDays = leftDays;
	}

	public void setStateFlag(int stateFlag) {
		this.stateFlag = stateFlag;
	}
}
