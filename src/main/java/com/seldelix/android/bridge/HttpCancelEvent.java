package com.seldelix.android.bridge;

/**
 * Asks HttpManager to cancel the requests sent under a tag.
 */
public class HttpCancelEvent {

	private String tag;

	public HttpCancelEvent(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}
}
