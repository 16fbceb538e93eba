/*
 * Extends ResponseBean with a Cmd7610Result payload, stored and returned as is through a getter
 * and setter; null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//7610
public class Cmd7610Response extends ResponseBean {
	private Cmd7610Result result;

	public Cmd7610Result getResult() {
		return result;
	}

	public void setResult(Cmd7610Result result) {
		this.result = result;
	}

}
