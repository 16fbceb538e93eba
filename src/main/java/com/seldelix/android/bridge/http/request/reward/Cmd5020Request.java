/*
 * Request for command 5020 carrying only an activity id, an int that is 0 until setActivityId
 * runs.
 */
package com.seldelix.android.bridge.http.request.reward;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 赏金任务或站点详情
 */
@HttpAnnotation(command = 5020)
public class Cmd5020Request {
	private int activityId;

	public Cmd5020Request() {
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
}
