/*
 * Extends ResponseBean with a Cmd7001Result payload, stored and returned as is through a getter
 * and setter; null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 7001
 */
public class Cmd7001Response extends ResponseBean {

	private Cmd7001Result result;

	public Cmd7001Result getResult() {
		return result;
	}

	public void setResult(Cmd7001Result result) {
		this.result = result;
	}

}
