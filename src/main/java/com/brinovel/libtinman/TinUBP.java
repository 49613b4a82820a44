/*
 * Keeps the Activity last given to activityInit in a static field.
 */
package com.brinovel.libtinman;

import android.app.Activity;

public class TinUBP {

	static private Activity mActivity = null;

	static public void          activityInit(Activity activity) {
		mActivity = activity;
	}
}
