/*
 * Wraps a single list of Notice entries; getNotices returns null until setNotices is called.
 */
package com.seldelix.android.bridge.http.reponse.message;

import java.util.ArrayList;

/**
 * 7510: 推荐消息列表
 */
public class Cmd7510Result {
	private ArrayList<Notice> notices;

	public Cmd7510Result() {
	}

	public ArrayList<Notice> getNotices() {
		return notices;
	}

	public void setNotices(ArrayList<Notice> notices) {
		this.notices = notices;
	}
}
