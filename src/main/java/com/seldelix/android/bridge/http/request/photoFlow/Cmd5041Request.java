/*
 * Request for command 5041 holding a page number, an activity id and a photo id, all ints
 * defaulting to 0; only the annotation sets it apart from the 5031 and 5051 requests.
 */
package com.seldelix.android.bridge.http.request.photoFlow;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 5041: 任务照片流
 */
@HttpAnnotation(command = 5041)
public class Cmd5041Request {
	private int curPage;
	private int activityId;
	private int photoId;

	public Cmd5041Request() {
	}

	public int getCurPage() {
		return curPage;
	}

	public int getActivityId() {
		return activityId;
	}

	public int getPhotoId() {
		return photoId;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
}
