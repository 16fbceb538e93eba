/*
 * Wraps a ZanphtosResult under ResponseBean with a plain getter and setter, and the result field
 * stays null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.setting;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 我赞过的照片返回对象
 */
public class ZanphotosResonse extends ResponseBean {
	private ZanphtosResult result;

	public ZanphotosResonse() {
	}

	public ZanphtosResult getResult() {
		return result;
	}

	public void setResult(ZanphtosResult result) {
		this.result = result;
	}
}
