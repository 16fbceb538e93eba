/*
 * Extends ResponseBean with a FirstCoverResult payload reached through a plain getter and setter;
 * it stays null until setResult is called.
 */
package com.seldelix.android.bridge.http.reponse.login;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 首页封面返回对象
 */
public class FirstCoverResponse extends ResponseBean {

	private FirstCoverResult result;

	public FirstCoverResult getResult() {
		return result;
	}

	public void setResult(FirstCoverResult result) {
		this.result = result;
	}

}
