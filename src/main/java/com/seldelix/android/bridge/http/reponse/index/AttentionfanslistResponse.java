/*
 * Extends ResponseBean with one AttentionfanslistResult payload behind a getter and setter pair;
 * the field stays null until setResult is called.
 */
package com.seldelix.android.bridge.http.reponse.index;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 粉丝列表+关注列表
 * 
 */
public class AttentionfanslistResponse extends ResponseBean {
	private AttentionfanslistResult result;

	public AttentionfanslistResult getResult() {
		return result;
	}

	public void setResult(AttentionfanslistResult result) {
		this.result = result;
	}

}
