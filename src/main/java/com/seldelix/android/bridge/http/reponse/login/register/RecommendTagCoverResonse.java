/*
 * Extends ResponseBean with a RecommendTagCoverResult payload, read and written through a plain
 * getter and setter; the field stays null until setResult is called.
 */
package com.seldelix.android.bridge.http.reponse.login.register;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 获取推荐标签
 * 
 */
public class RecommendTagCoverResonse extends ResponseBean {

	private RecommendTagCoverResult result;

	public RecommendTagCoverResult getResult() {
		return result;
	}

	public void setResult(RecommendTagCoverResult result) {
		this.result = result;
	}
}
