/*
 * Command 7002 request with no fields; only its annotation sets it apart.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7002: 清除未读消息数
 */
@HttpAnnotation(command = 7002)
public class Cmd7002Request {
	public Cmd7002Request() {
	}
}
