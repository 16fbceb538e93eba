/*
 * Parameters for command 4060: a photo id and a page index. Both start at 0 until their setters
 * run.
 */
package com.seldelix.android.bridge.http.request.photoFlow;

import com.seldelix.android.bridge.http.HttpAnnotation;

@HttpAnnotation(command = 4060)
public class NewsPhotoFlowRequest {
	private int photoId;
	private int curPage=0;


	public int getCurPage() {
		return curPage;
	}
	public int getPhotoId() {
		return photoId;
	}
	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
	
	
}
