/*
 * Wraps the async HTTP library's RequestHandle; cancel passes true, which allows interrupting a
 * request already running.
 */
package com.zenririo.http;

import com.loopj.android.http.RequestHandle;

/**
 * Handle of one request made by TinHttpClient. requestHandle is set when the request starts.
 */
public class TinHttpRequestHandle {
	RequestHandle requestHandle;

	public void cancel() {
		requestHandle.cancel(true);
	}
}
