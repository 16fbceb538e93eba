/*
 * Extends ResponseBean with one AttentionOpreateResult payload, read and written through a plain
 * getter and setter; the field stays null until setResult is called.
 */
package com.seldelix.android.bridge.http.reponse.index;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 获取相片操作返回对象
 */
public class AttentionOpreateResponse extends ResponseBean {

	private AttentionOpreateResult result;

	public AttentionOpreateResult getResult() {
		return result;
	}

	public void setResult(AttentionOpreateResult result) {
		this.result = result;
	}
}
