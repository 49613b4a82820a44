// Stand-in for the Umeng analytics SDK: logs each call with its arguments and sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }

    public static void onEventBegin(Context context, String eventId) {
        Log.i(TAG, "onEventBegin " + eventId);
    }

    public static void onEventBegin(Context context, String eventId, String label) {
        Log.i(TAG, "onEventBegin " + eventId + " " + label);
    }

    /**
     * Unlike Umeng, which times an event between onEventBegin and onEventEnd, this stub measures
     * no duration.
     */
    public static void onEventEnd(Context context, String eventId) {
        Log.i(TAG, "onEventEnd " + eventId);
    }

    public static void onEventEnd(Context context, String eventId, String label) {
        Log.i(TAG, "onEventEnd " + eventId + " " + label);
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "onKillProcess");
    }
}
