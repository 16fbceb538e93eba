/*
 * Extends ResponseBean with a Cmd7210Result payload, stored and returned as is through a getter
 * and setter; null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.message;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//7210
public class Cmd7210Response extends ResponseBean {

	private Cmd7210Result result;

	public Cmd7210Result getResult() {
		return result;
	}

	public void setResult(Cmd7210Result result) {
		this.result = result;
	}

}
