/*
 * Search results split into plain tag strings and SearchUser entries; each list is set on its own,
 * and either stays null if its setter is never called.
 */
package com.seldelix.android.bridge.http.reponse.message;

import java.util.ArrayList;

import com.seldelix.android.bridge.eventbus.events.message.SearchUser;

/**
 * 7610: 搜索结果, 标签和用户
 */
public class Cmd7610Result {
	private ArrayList<String> tags;
	private ArrayList<SearchUser> users;

	public Cmd7610Result() {
	}

	public ArrayList<String> getTags() {
		return tags;
	}

	public ArrayList<SearchUser> getUsers() {
		return users;
	}

	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
	}

	public void setUsers(ArrayList<SearchUser> users) {
		this.users = users;
	}
}
