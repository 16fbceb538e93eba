/*
 * Plain parameter holder for command 3040 with photo, topic and page fields. None of them is
 * preset, so each stays 0 until its setter is called.
 */
package com.seldelix.android.bridge.http.request.index;

import com.seldelix.android.bridge.http.HttpAnnotation;

@HttpAnnotation(command = 3040)
public class Cmd3040Request {
	private int photoId;
	private int curPage;
	private int topicId;
	

	public int getCurPage() {
		return curPage;
	}
	public int getPhotoId() {
		return photoId;
	}
	public int getTopicId() {
		return topicId;
	}
	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

}
