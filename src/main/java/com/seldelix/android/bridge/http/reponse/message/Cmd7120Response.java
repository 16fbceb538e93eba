/*
 * Extends ResponseBean with a Cmd7120Result payload, stored and returned as is through a getter
 * and setter; null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//7120
public class Cmd7120Response extends ResponseBean {
	private Cmd7120Result result;

	public Cmd7120Result getResult() {
		return result;
	}

	public void setResult(Cmd7120Result result) {
		this.result = result;
	}

}
