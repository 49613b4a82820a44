/*
 * Shared holder of the login token, empty until setToken_ is called. nativeRegisterSuccess has no
 * Java body and is provided by native code.
 */
package com.zenririo.userCenter;

public class userCenter {

	private static userCenter instance = null;
	private String token_ = "";

	public static native void nativeRegisterSuccess();

	public static userCenter getInstance() {
		if (instance == null) {
			instance = new userCenter();
		}
		return instance;
	}

	public String getToken_() {
		return token_;
	}

	public void setToken_(String token) {
		token_ = token;
	}
}
