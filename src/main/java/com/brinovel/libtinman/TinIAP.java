/*
 * Holds one static Context that setContext replaces on each call.
 */
package com.brinovel.libtinman;

import android.content.Context;

public class TinIAP {

	static private Context mContext = null;

	static public void          setContext(Context context) {
		mContext = context;
	}
}
