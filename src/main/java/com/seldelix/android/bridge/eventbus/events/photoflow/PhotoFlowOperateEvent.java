/*
 * Mutable holder pairing an AttentionOpreateResult with an AttentionPhotos value, extending
 * EventBase; each setter stores the reference as given.
 */
package com.seldelix.android.bridge.eventbus.events.photoflow;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.index.AttentionOpreateResult;
import com.seldelix.android.bridge.http.reponse.index.AttentionPhotos;

public class PhotoFlowOperateEvent extends EventBase {
	/**
	 * Both references stay null until their setters are called, so either getter may return null.
	 */
	private AttentionOpreateResult result;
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
