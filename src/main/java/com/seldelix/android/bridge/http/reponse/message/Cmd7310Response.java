/*
 * Extends ResponseBean with a Cmd7310Result payload, stored and returned as is through a getter
 * and setter; null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//7310
public class Cmd7310Response extends ResponseBean {

	private Cmd7310Result result;

	public Cmd7310Result getResult() {
		return result;
	}

	public void setResult(Cmd7310Result result) {
		this.result = result;
	}

}
