/*
 * Holds a current page number and a list of PublicNotice entries as plain properties; curPage
 * reads as 0 and notices as null until set.
 */
package com.seldelix.android.bridge.http.reponse.message;

import java.util.ArrayList;

//7410
public class Cmd7410Result {
	private int curPage;
	private ArrayList<PublicNotice> notices;

	public int getCurPage() {
		return curPage;
	}

	public ArrayList<PublicNotice> getNotices() {
		return notices;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setNotices(ArrayList<PublicNotice> notices) {
		this.notices = notices;
	}

}
