/*
 * Parameters for command 4080: a photo id, a page index starting at 0, and the user id taken from
 * the user-info bridge when the object is created.
 */
package com.seldelix.android.bridge.http.request.photoFlow;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

@HttpAnnotation(command = 4080)
public class NewestPhotoFlowRequest {
	private int photoId;
	private int curPage=0;
	private int userId;
	
	
	public int getCurPage() {
		return curPage;
	}
	public int getPhotoId() {
		return photoId;
	}
	public int getUserId() {
		return userId;
	}
	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	/**
	 * The lookup happens for each instance, so every new request carries the id the manager
	 * reports at that moment, and setUserId can override it.
	 */
	public NewestPhotoFlowRequest (){
		UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory
				.getBridge("com.seldelix.android.USERINFO");
		userId = userInfoManager.getUserId();
	}

}
