/*
 * Wraps a Cmd5020Result under ResponseBean with a plain getter and setter, and the result field
 * stays null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.reward;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 5020 返回对象
 */
public class Cmd5020Response extends ResponseBean {
	private Cmd5020Result result;

	public Cmd5020Response() {
	}

	public Cmd5020Result getResult() {
		return result;
	}

	public void setResult(Cmd5020Result result) {
		this.result = result;
	}
}
