/*
 * Parameters for command 3031: a location string, a page index starting at 0, a page size that
 * defaults to 10 rows, and the current user's id filled in at construction.
 */
package com.seldelix.android.bridge.http.request.photoFlow;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

@HttpAnnotation(command = 3031)
public class LocationPhotoFlowRequest {
	private String location;
	private int curPage;
	/**
	 * The page size of 10 holds unless setPageRows replaces it.
	 */
	private int pageRows=10;
	private int userId;
	
	
	public int getCurPage() {
		return curPage;
	}
	public String getLocation() {
		return location;
	}
	public int getPageRows() {
		return pageRows;
	}
	public int getUserId() {
		return userId;
	}
	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setPageRows(int pageRows) {
		this.pageRows = pageRows;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	/**
	 * Only the user id is prefilled here; location stays null until setLocation is called.
	 */
	public LocationPhotoFlowRequest(){
		UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory
				.getBridge("com.seldelix.android.USERINFO");
		userId = userInfoManager.getUserId();
	}

}
