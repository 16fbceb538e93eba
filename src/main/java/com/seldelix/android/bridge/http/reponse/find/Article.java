/*
 * Plain holder of five strings, each read and written through a matching getter and setter with no
 * validation, so every field reads null until set.
 */
package com.seldelix.android.bridge.http.reponse.find;

public class Article {
	private String bizName;
	private String cover1;
	private String pubDateDes;
	private String title;
	/**
	 * Stored as given, and nothing here checks that the value is well formed.
	 */
	private String url;

	public String getBizName() {
		return this.bizName;
	}

	public String getCover1() {
		return this.cover1;
	}

	public String getPubDateDes() {
		return this.pubDateDes;
	}

	public String getTitle() {
		return this.title;
	}

	public String getUrl() {
		return this.url;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public void setCover1(String cover1) {
		this.cover1 = cover1;
	}

	public void setPubDateDes(String pubDateDes) {
		this.pubDateDes = pubDateDes;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
