/*
 * Adds a Cmd6010Result under result to what ResponseBean provides; result is null until setResult
 * runs.
 */
package com.seldelix.android.bridge.http.reponse.personal;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 6010 返回对象
 */
public class Cmd6010Response extends ResponseBean {
	private Cmd6010Result result;

	public Cmd6010Response() {
	}

	public Cmd6010Result getResult() {
		return result;
	}

	public void setResult(Cmd6010Result result) {
		this.result = result;
	}
}
