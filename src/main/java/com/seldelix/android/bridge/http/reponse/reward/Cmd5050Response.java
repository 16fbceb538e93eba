/*
 * Wraps a Cmd5050Result under ResponseBean with a plain getter and setter, and the result field
 * stays null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.reward;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 5050 返回对象
 */
public class Cmd5050Response extends ResponseBean {
	private Cmd5050Result result;

	public Cmd5050Response() {
	}

	public Cmd5050Result getResult() {
		return result;
	}

	public void setResult(Cmd5050Result result) {
		this.result = result;
	}
}
