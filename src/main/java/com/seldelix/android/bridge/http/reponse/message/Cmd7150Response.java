/*
 * Extends ResponseBean with a Cmd7150Result payload, stored and returned as is through a getter
 * and setter; null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//7150
public class Cmd7150Response extends ResponseBean {
	private Cmd7150Result result;

	public Cmd7150Result getResult() {
		return result;
	}

	public void setResult(Cmd7150Result result) {
		this.result = result;
	}

}
