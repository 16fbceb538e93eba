/*
 * Wraps a NotySettingCaseResult under ResponseBean; result stays null until setResult runs, and
 * reading it earlier returns null.
 */
package com.seldelix.android.bridge.http.reponse.setting;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 6057 返回对象
 */
public class NotySettingCaseResponse extends ResponseBean {
	private NotySettingCaseResult result;

	public NotySettingCaseResponse() {
	}

	public NotySettingCaseResult getResult() {
		return result;
	}

	public void setResult(NotySettingCaseResult result) {
		this.result = result;
	}
}
