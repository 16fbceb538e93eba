/*
 * A single comment with its own id, the author's userId, nickname and avatar, the text, and a
 * ready-made time description; Cmd3040Result holds a list of these.
 */
package com.seldelix.android.bridge.http.reponse.index;

/**
 * 一条评论
 */
public class Comment {
	private int id;
	private int userId;
	private String nickname;
	private String avatar;
	/**
	 * The comment body lives in word, not in a content field as in AttentionComments.
	 */
	private String word;
	private String addTimeDes;

	public Comment() {
	}

	public int getId() {
		return id;
	}

	public int getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getWord() {
		return word;
	}

	public String getAddTimeDes() {
		return addTimeDes;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public void setAddTimeDes(String addTimeDes) {
		this.addTimeDes = addTimeDes;
	}
}
