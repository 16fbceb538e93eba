/*
 * Response wrapper that adds a single Cmd8020Result to whatever ResponseBean carries, exposed
 * through a plain getter and setter.
 */
package com.seldelix.android.bridge.http.reponse.carame;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

public class Cmd8020Response extends ResponseBean {
	
	private Cmd8020Result result;
	
	 public Cmd8020Response() {

     };
	 
	public Cmd8020Result getResult() {
		return result;
	}

	public void setResult(Cmd8020Result result) {
		this.result = result;
	}

	
}
