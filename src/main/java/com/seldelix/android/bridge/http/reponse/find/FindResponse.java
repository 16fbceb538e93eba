/*
 * Adds a result holder to ResponseBean; getResult returns null until setResult is called with a
 * FindResult.
 */
package com.seldelix.android.bridge.http.reponse.find;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 发现页返回对象
 */
public class FindResponse extends ResponseBean {
	private FindResult result;

	public FindResponse() {
	}

	public FindResult getResult() {
		return result;
	}

	public void setResult(FindResult result) {
		this.result = result;
	}
}
