/*
 * Holds one immutable error message that the listeners pass straight to a toast.
 */
package com.valterel.network;

/**
 * What went wrong with one request, in words that can be shown to the user.
 */
public class ErrorInfo {
	private final String message;

	public ErrorInfo(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
