/*
 * Event object that carries a ZanphtosResult and a boolean next flag through plain getters and
 * setters; next is false and result null until set.
 */
package com.seldelix.android.bridge.eventbus.events.setting;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.setting.ZanphtosResult;

/**
 * 赞播放类
 */
public class ZansphotosEvent extends EventBase {

	private boolean next;
	
	private ZanphtosResult result;

	public ZanphtosResult getResult() {
		return result;
	}

	public boolean isNext() {
		return next;
	}

	public void setNext(boolean next) {
		this.next = next;
	}

	public void setResult(ZanphtosResult result) {
		this.result = result;
	}
	
	
}
