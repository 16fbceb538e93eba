/*
 * Checked exception that KPApplication's REST error handler returns for every failed call,
 * carrying the underlying cause. Each constructor passes straight through to Exception.
 */
package com.seldelix.android;

public class KPHttpErrorException extends Exception {

	private static final long serialVersionUID = 5669323331678764274L;
	
	public KPHttpErrorException() {
	}

	public KPHttpErrorException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public KPHttpErrorException(String detailMessage) {
		super(detailMessage);
	}

	public KPHttpErrorException(Throwable throwable) {
		super(throwable);
	}

}
