/*
 * Each getter delegates to TinApplication.metaData with its own entry name and fallback. Key and
 * secret fall back to empty strings, and the server falls back to a fixed default address.
 */
package com.zenririo.tinmanserver;

import com.brinovel.libtinman.TinApplication;

/**
 * The product's key, secret and server address, read from the application's meta-data.
 */
public class TinServerManager {

	public static String key() {
		return TinApplication.metaData("TINMAN_PRODUCT_KEY", "");
	}

	public static String secret() {
		return TinApplication.metaData("TINMAN_PRODUCT_SECRET", "");
	}

	public static String server() {
		return TinApplication.metaData("TINMAN_SERVER", "https://api.service.example");
	}
}
