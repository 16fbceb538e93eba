/*
 * Command 7210 request with no fields; an instance carries only the annotation.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7210: 消息分类未读数
 */
@HttpAnnotation(command = 7210)
public class Cmd7210Request {
	public Cmd7210Request() {
	}
}
