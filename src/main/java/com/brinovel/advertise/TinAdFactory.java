/*
 * Builds a TinAdTarget bound to one activity and its three ad slot ids.
 */
package com.brinovel.advertise;

import android.app.Activity;

public class TinAdFactory {
    public static TinAdTarget create(Activity activity, String bannerId, String interstitialId, String welcomeId) {
        return new TinAdTarget(activity, bannerId, interstitialId, welcomeId);
    }
}
