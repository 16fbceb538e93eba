/*
 * Wraps an UpdatePhoneResult under ResponseBean with a plain getter and setter, and the result
 * field stays null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.setting;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 绑定手机返回对象
 */
public class UpdatePhoneResponse extends ResponseBean {
	private UpdatePhoneResult result;

	public UpdatePhoneResponse() {
	}

	public UpdatePhoneResult getResult() {
		return result;
	}

	public void setResult(UpdatePhoneResult result) {
		this.result = result;
	}
}
