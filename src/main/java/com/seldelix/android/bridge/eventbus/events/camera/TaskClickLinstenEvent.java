/*
 * Carries a chosen task's name and activity id. The id is 0 and the name null until set, and
 * success stays false unless the sender sets it.
 */
package com.seldelix.android.bridge.eventbus.events.camera;

import com.seldelix.android.bridge.eventbus.EventBase;

/**
 * 选择任务后通知发布页
 */
public class TaskClickLinstenEvent extends EventBase {
	private String name;
	private int activityId;

	public String getName() {
		return name;
	}

	public int getActivityId() {
		return activityId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
}
