/*
 * Extends ResponseBean with a Cmd7110Result payload, stored and returned as is through a getter
 * and setter; null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//7110
public class Cmd7110Response extends ResponseBean {

	private Cmd7110Result result;

	public Cmd7110Result getResult() {
		return result;
	}

	public void setResult(Cmd7110Result result) {
		this.result = result;
	}

}
