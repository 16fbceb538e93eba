/*
 * Adds a Cmd6020Result under result to ResponseBean; getResult returns null until setResult is
 * called.
 */
package com.seldelix.android.bridge.http.reponse.personal;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 6020 返回对象
 */
public class Cmd6020Response extends ResponseBean {
	private Cmd6020Result result;

	public Cmd6020Response() {
	}

	public Cmd6020Result getResult() {
		return result;
	}

	public void setResult(Cmd6020Result result) {
		this.result = result;
	}
}
