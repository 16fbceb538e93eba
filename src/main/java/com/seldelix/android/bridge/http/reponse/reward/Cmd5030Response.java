/*
 * Wraps a Cmd5030Result under ResponseBean with a plain getter and setter, and the result field
 * stays null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.reward;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 5030 返回对象
 */
public class Cmd5030Response extends ResponseBean {
	private Cmd5030Result result;

	public Cmd5030Response() {
	}

	public Cmd5030Result getResult() {
		return result;
	}

	public void setResult(Cmd5030Result result) {
		this.result = result;
	}
}
