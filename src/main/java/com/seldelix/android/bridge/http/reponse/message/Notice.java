package com.seldelix.android.bridge.http.reponse.message;

/**
 * 一条通知 (推荐消息)
 */
public class Notice {
	private String content;
	private String pubTimeDes;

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
}
