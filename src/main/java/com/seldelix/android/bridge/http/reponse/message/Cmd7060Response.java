/*
 * Extends ResponseBean with a Cmd7060Result payload, stored and returned as is through a getter
 * and setter; null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//7060
public class Cmd7060Response extends ResponseBean {

	private Cmd7060Result result;

	public Cmd7060Result getResult() {
		return result;
	}

	public void setResult(Cmd7060Result result) {
		this.result = result;
	}

}
