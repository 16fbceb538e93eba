/*
 * One item a photo can be linked to. activityId is 0 and name is null until set, the same pair
 * that the station and task choice events carry.
 */
package com.seldelix.android.bridge.http.reponse.carame;

/**
 * 可以关联的任务或小站
 */
public class TaskInfo {
	private int activityId;
	private String name;

	public TaskInfo() {
	}

	public int getActivityId() {
		return activityId;
	}

	public String getName() {
		return name;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public void setName(String name) {
		this.name = name;
	}
}
