// Stand-in for the channel SDK that TinBaseActivity starts on "_gx" channels: logs the call.
package com.game.cyb.os;

import android.content.Context;
import android.util.Log;

public class I {
    public static void i(Context context, String appId, String channel) {
        Log.i("I", "i " + appId + " " + channel);
    }
}
