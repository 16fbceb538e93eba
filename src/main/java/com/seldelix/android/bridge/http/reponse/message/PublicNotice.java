/*
 * An announcement holding only content and publish-time text, the same pair Notice has but without
 * a title or url.
 */
package com.seldelix.android.bridge.http.reponse.message;

/**
 * 一条公告
 */
public class PublicNotice {
	private String content;
	private String pubTimeDes;

	public PublicNotice() {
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
}
