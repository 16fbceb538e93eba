/*
 * Wraps a Cmd5040Result under ResponseBean with a plain getter and setter, and the result field
 * stays null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.reward;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 5040 返回对象
 */
public class Cmd5040Response extends ResponseBean {
	private Cmd5040Result result;

	public Cmd5040Response() {
	}

	public Cmd5040Result getResult() {
		return result;
	}

	public void setResult(Cmd5040Result result) {
		this.result = result;
	}
}
