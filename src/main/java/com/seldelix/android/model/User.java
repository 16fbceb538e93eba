/*
 * One account as an OrmLite row in table "user": id, name, avatar URL and the Authorization value.
 * uid is the primary key and is set by the caller, not generated.
 */
package com.seldelix.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The logged-in user, kept in the local database by OrmLite.
 */
@DatabaseTable(tableName = "user")
public class User {

	@DatabaseField(id = true)
	private long uid;

	@DatabaseField
	private String username;

	/**
	 * The avatar image URL; it may be null or empty, and UserFragment checks for both before
	 * loading it.
	 */
	@DatabaseField
	private String avatar;

	/**
	 * The Authorization header value (Constants.getAuthString).
	 */
	@DatabaseField
	private String auth;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}
}
