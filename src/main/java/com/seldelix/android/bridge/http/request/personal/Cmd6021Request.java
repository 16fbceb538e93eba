package com.seldelix.android.bridge.http.request.personal;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 个人主页照片流; userId is the profile owner, set by the caller.
 */
@HttpAnnotation(command = 6021)
public class Cmd6021Request {
	private int userId;
	private int curPage;

	public Cmd6021Request() {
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
