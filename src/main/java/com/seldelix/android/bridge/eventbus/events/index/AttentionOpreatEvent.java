/*
 * Bundles an AttentionOpreateResult and an AttentionPhotos value in one event object; the setters
 * store each field as given, with no checks.
 */
package com.seldelix.android.bridge.eventbus.events.index;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.index.AttentionOpreateResult;
import com.seldelix.android.bridge.http.reponse.index.AttentionPhotos;

public class AttentionOpreatEvent extends EventBase {
	/** 返回结果集 **/
	private AttentionOpreateResult result;
	/**
	 * Null until setPhoto is called; it is independent of result, so either may be set without the
	 * other.
	 */
	private AttentionPhotos photo;

	public AttentionPhotos getPhoto() {
		return photo;
	}

	public AttentionOpreateResult getResult() {
		return result;
	}

	public void setPhoto(AttentionPhotos photo) {
		this.photo = photo;
	}

	public void setResult(AttentionOpreateResult result) {
		this.result = result;
	}

}
