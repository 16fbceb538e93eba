/*
 * Carries one activity block of the discovery page as plain fields, each with a getter and setter;
 * nothing here checks or derives a value, so an unset int reads 0 and an unset string reads null.
 */
package com.seldelix.android.bridge.http.reponse.find;

/**
 * 发现页的任务/活动块
 */
public class Activity {
	private int activityId;
	private String name;
	private String bizName;
	private String cover;

	public Activity() {
	}

	public int getActivityId() {
		return activityId;
	}

	public String getName() {
		return name;
	}

	public String getBizName() {
		return bizName;
	}

	public String getCover() {
		return cover;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}
}
