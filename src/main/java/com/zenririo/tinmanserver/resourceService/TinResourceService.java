/*
 * Holds a static Handler, which stays null until a caller assigns it.
 */
package com.zenririo.tinmanserver.resourceService;

import android.os.Handler;

public class TinResourceService {
	// ResourceData posts its results here; the caller sets it.
	public static Handler handler;
}
