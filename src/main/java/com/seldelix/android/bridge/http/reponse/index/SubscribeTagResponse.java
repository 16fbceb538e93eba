/*
 * Extends ResponseBean with a SubscribeTagResult payload reached through a getter and setter; the
 * field stays null until setResult is called.
 */
package com.seldelix.android.bridge.http.reponse.index;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//订阅标签列表
public class SubscribeTagResponse extends ResponseBean {

	private SubscribeTagResult result;

	public SubscribeTagResult getResult() {
		return result;
	}

	public void setResult(SubscribeTagResult result) {
		this.result = result;
	}

}
