/*
 * Keeps a static app context for other classes and hands out handlers bound to the main looper, so
 * code on any thread can post work to the UI thread.
 */
package com.zenririo.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ZenriRio {

	public static Context mContext = null;

	public static void SetContext(Context context) {
		mContext = context;
	}

	public static Handler getUIHandler() {
		return new Handler(Looper.getMainLooper());
	}
}
