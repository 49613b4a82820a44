// Stand-in for the Umeng game analytics SDK: logs each call and sends nothing.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    public static void onResume(Context context) {
        Log.i("UMGameAgent", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("UMGameAgent", "onPause " + context.getClass().getSimpleName());
    }
}
