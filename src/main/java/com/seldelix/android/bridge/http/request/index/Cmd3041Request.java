/*
 * Carries one comment: the photo id, the reply target and the text, all set through setters.
 */
package com.seldelix.android.bridge.http.request.index;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 发表评论; replyId 为回复的评论 id, 0 为不回复
 */
@HttpAnnotation(command = 3041)
public class Cmd3041Request {
	private int photoId;
	/**
	 * Left unset it reads 0, which by the rule above makes the comment a plain one rather than a
	 * reply.
	 */
	private int replyId;
	private String word;

	public Cmd3041Request() {
	}

	public int getPhotoId() {
		return photoId;
	}

	public int getReplyId() {
		return replyId;
	}

	public String getWord() {
		return word;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public void setWord(String word) {
		this.word = word;
	}
}
