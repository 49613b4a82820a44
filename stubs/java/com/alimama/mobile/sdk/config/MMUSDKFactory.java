// Stand-in for the MMU ad SDK: logs what it is asked to register, show, hide or release, with slot
// id and direction, and shows nothing.
package com.alimama.mobile.sdk.config;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class MMUSDKFactory {
    private static final String TAG = "MMUSDK";
    private static final MMUSDK sdk = new MMUSDK();

    public static MMUSDK getMMUSDK() {
        return sdk;
    }

    public static void registerAcvitity(Class<? extends Activity> activity) {
        Log.i(TAG, "registerAcvitity " + (activity == null ? null : activity.getName()));
    }

    public static class MMUSDK {
        public void init(Application application) {
            Log.i(TAG, "init");
        }

        public void showBanner(Activity activity, String slotId, int direction) {
            Log.i(TAG, "showBanner " + slotId + " " + direction);
        }

        public void hideBanner(String slotId) {
            Log.i(TAG, "hideBanner " + slotId);
        }

        public void showInterstitial(Activity activity, String slotId) {
            Log.i(TAG, "showInterstitial " + slotId);
        }

        public void hideInterstitial(String slotId) {
            Log.i(TAG, "hideInterstitial " + slotId);
        }

        public void showSplash(Activity activity, String slotId) {
            Log.i(TAG, "showSplash " + slotId);
        }

        public void release(String slotId) {
            Log.i(TAG, "release " + slotId);
        }
    }
}
