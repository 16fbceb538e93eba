/*
 * Extends ResponseBean with a ZanUserResult payload reached through a getter and setter; the field
 * stays null until setResult is called.
 */
package com.seldelix.android.bridge.http.reponse.index;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 获取点赞人列表
 */
public class ZanUserlistResponse extends ResponseBean {

	private ZanUserResult result;

	public ZanUserResult getResult() {
		return result;
	}

	public void setResult(ZanUserResult result) {
		this.result = result;
	}
}
