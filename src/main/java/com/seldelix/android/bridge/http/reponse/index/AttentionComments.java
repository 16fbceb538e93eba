/*
 * One comment shown under a photo, reduced to the author nickname and the text; AttentionPhotos
 * keeps a list of these in commentList.
 */
package com.seldelix.android.bridge.http.reponse.index;

/**
 * 照片下显示的评论
 */
public class AttentionComments {
	private String nickname;
	private String content;

	public AttentionComments() {
	}

	public String getNickname() {
		return nickname;
	}

	public String getContent() {
		return content;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
