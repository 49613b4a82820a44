/*
 * Writes one string to the app's default preferences synchronously and returns whether the commit
 * succeeded.
 */
package com.zenririo.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferencesUtils {
	public static boolean putString(Context context, String key, String value) {
		return PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}
}
