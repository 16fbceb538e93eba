/*
 * Runtime type annotation holding a request class's command number, read by
 * BaseHttpRequest.getCommand; form bodies send no cmd for 0.
 */
package com.seldelix.android.bridge.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface HttpAnnotation {
	/**
	 * 协议号
	 */
	int command() default 0;
}
