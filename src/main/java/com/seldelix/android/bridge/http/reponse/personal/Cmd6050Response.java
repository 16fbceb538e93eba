/*
 * Wraps a Cmd6050Result under ResponseBean with a plain getter and setter, and the result field
 * stays null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.personal;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 6050 返回对象
 */
public class Cmd6050Response extends ResponseBean {
	private Cmd6050Result result;

	public Cmd6050Response() {
	}

	public Cmd6050Result getResult() {
		return result;
	}

	public void setResult(Cmd6050Result result) {
		this.result = result;
	}
}
