/*
 * Tags are null until set, and the list given is stored and returned as it is, not copied.
 */
package com.seldelix.android.bridge.http.reponse.carame;

import java.util.ArrayList;

/**
 * 8020: 发布页推荐标签
 */
public class Cmd8020Result {
	private ArrayList<String> tags;

	public Cmd8020Result() {
	}

	public ArrayList<String> getTags() {
		return tags;
	}

	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
	}
}
