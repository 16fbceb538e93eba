/*
 * Field-less request for command 7330; its constructor does nothing.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7330: 清除通知未读数
 */
@HttpAnnotation(command = 7330)
public class Cmd7330Request {
	public Cmd7330Request() {
	}
}
