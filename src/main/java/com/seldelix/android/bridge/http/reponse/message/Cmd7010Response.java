/*
 * Extends ResponseBean with a Cmd7010Result payload, stored and returned as is through a getter
 * and setter; null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//7010
public class Cmd7010Response extends ResponseBean {

	private Cmd7010Result result;

	public Cmd7010Result getResult() {
		return result;
	}

	public void setResult(Cmd7010Result result) {
		this.result = result;
	}

}
