package com.seldelix.android.bridge.http.request.personal;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 个人主页照片格子; userId is the profile owner, set by the caller.
 */
@HttpAnnotation(command = 6020)
public class Cmd6020Request {
	private int userId;
	private int curPage;

	public Cmd6020Request() {
	}

	public int getUserId() {
		return userId;
	}

	public int getCurPage() {
		return curPage;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
}
