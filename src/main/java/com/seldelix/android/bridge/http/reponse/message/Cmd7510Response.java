/*
 * Extends ResponseBean with a Cmd7510Result payload, stored and returned as is through a getter
 * and setter; null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//7510
public class Cmd7510Response extends ResponseBean {
	private Cmd7510Result result;

	public Cmd7510Result getResult() {
		return result;
	}

	public void setResult(Cmd7510Result result) {
		this.result = result;
	}

}
