/*
 * Callback pair for one request: success or failure, each given the response text.
 */
package com.zenririo.http;

public interface TinHttpClientInterface {
	void onSuccess(String responseString);

	void onFailure(String responseString);
}
