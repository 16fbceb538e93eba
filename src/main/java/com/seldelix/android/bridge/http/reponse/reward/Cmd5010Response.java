/*
 * Wraps a Cmd5010Result under ResponseBean with a plain getter and setter, and the result field
 * stays null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.reward;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 5010 返回对象
 */
public class Cmd5010Response extends ResponseBean {
	private Cmd5010Result result;

	public Cmd5010Response() {
	}

	public Cmd5010Result getResult() {
		return result;
	}

	public void setResult(Cmd5010Result result) {
		this.result = result;
	}
}
