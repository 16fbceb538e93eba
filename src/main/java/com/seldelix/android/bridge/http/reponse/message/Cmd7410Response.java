/*
 * Extends ResponseBean with a Cmd7410Result payload, stored and returned as is through a getter
 * and setter; null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//7410
public class Cmd7410Response extends ResponseBean {

	private Cmd7410Result result;

	public Cmd7410Result getResult() {
		return result;
	}

	public void setResult(Cmd7410Result result) {
		this.result = result;
	}

}
