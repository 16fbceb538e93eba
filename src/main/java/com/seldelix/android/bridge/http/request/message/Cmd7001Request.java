/*
 * Empty request for command 7001: it has no fields, only a constructor.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7001: 未读消息总数
 */
@HttpAnnotation(command = 7001)
public class Cmd7001Request {
	public Cmd7001Request() {
	}
}
