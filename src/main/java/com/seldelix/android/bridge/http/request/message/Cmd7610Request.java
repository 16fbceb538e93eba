/*
 * Request for command 7610 holding one search string, word, which is null until setWord is called.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7610: 搜索用户和标签
 */
@HttpAnnotation(command = 7610)
public class Cmd7610Request {
	private String word;

	public Cmd7610Request() {
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}
}
