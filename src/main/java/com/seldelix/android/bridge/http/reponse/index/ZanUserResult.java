/*
 * One page of users who praised a photo; praises holds ZanInfo entries and is null until
 * setPraises runs, while curPage is whatever was last set.
 */
package com.seldelix.android.bridge.http.reponse.index;

import java.util.ArrayList;

/**
 * 赞过照片的用户列表
 */
public class ZanUserResult {
	private int curPage;
	private ArrayList<ZanInfo> praises;

	public ZanUserResult() {
	}

	public int getCurPage() {
		return curPage;
	}

	public ArrayList<ZanInfo> getPraises() {
		return praises;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setPraises(ArrayList<ZanInfo> praises) {
		this.praises = praises;
	}
}
