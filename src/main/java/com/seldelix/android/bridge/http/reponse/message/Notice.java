/*
 * A recommended notice with content and publish-time text plus a title and url, as four
 * independent fields with no checks.
 */
package com.seldelix.android.bridge.http.reponse.message;

/**
 * 一条通知 (推荐消息); its title and url name the page it recommends.
 */
public class Notice {
	private String content;
	private String pubTimeDes;
	private String title;
	private String url;

	public Notice() {
	}

	public String getContent() {
		return content;
	}

	public String getPubTimeDes() {
		return pubTimeDes;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPubTimeDes(String pubTimeDes) {
		this.pubTimeDes = pubTimeDes;
	}

	/**
	 * title and url are declared after the other accessors but behave the same way: each is stored
	 * and returned as given and is null until set.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
