/*
 * Adds a Cmd6021Result under result to ResponseBean; getResult returns null until setResult is
 * called.
 */
package com.seldelix.android.bridge.http.reponse.personal;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 6021 返回对象
 */
public class Cmd6021Response extends ResponseBean {
	private Cmd6021Result result;

	public Cmd6021Response() {
	}

	public Cmd6021Result getResult() {
		return result;
	}

	public void setResult(Cmd6021Result result) {
		this.result = result;
	}
}
