/*
 * Checked exception for a missing Context; the no-argument constructor supplies a default message
 * about the component's lifecycle.
 */
package com.sellarel.base.exception;

public class ContextMissingException extends Exception {

	public ContextMissingException() {
		this("Context reference is missing ,please check compontent's lifecycle.");
	}

	public ContextMissingException(String msg) {
		super(msg);
	}
}
