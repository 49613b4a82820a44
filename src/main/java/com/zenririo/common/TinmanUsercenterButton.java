/*
 * Lifecycle hooks that callers invoke from onResume and onPause; both return immediately.
 */
package com.zenririo.common;

public class TinmanUsercenterButton {

	// This version has no user-center screen and creates no button, so there is nothing to show
	// or hide.
	public static void onResume() {
	}

	public static void onPause() {
	}
}
