/*
 * Callback pair for one request; exactly one of the two runs per send.
 */
package com.valterel.network;

/**
 * Answer of one ApiClient request, delivered on the main thread. id is the number the caller gave.
 */
public interface ResponseListener {
	void onError(int id, ErrorInfo errorInfo);

	void onSuccess(int id, String response);
}
