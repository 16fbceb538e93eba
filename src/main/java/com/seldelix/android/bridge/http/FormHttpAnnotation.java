/*
 * Runtime type annotation whose presence on a request class makes HttpManager send it as a
 * multipart form; formType defaults to FILE.
 */
package com.seldelix.android.bridge.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface FormHttpAnnotation {
	/**
	 * 默认为文件
	 */
	HttpFormType formType() default HttpFormType.FILE;
}
