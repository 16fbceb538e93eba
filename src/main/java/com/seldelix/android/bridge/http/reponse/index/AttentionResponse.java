/*
 * Extends ResponseBean with an AttentionResult payload behind a getter and setter pair; the field
 * stays null until setResult is called.
 */
package com.seldelix.android.bridge.http.reponse.index;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 关注列表
 */
public class AttentionResponse extends ResponseBean {
	private AttentionResult result;

	public AttentionResult getResult() {
		return result;
	}

	public void setResult(AttentionResult result) {
		this.result = result;
	}

}
