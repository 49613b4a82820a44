/*
 * Turns numbered messages into MMU SDK calls for one activity's three ad slots, and releases all
 * three slots on close. The SDK object is fetched again on every call, so a target holds only the
 * activity and the ids, which are fixed at construction.
 */
package com.brinovel.advertise;

import android.app.Activity;
import android.os.Message;

import com.alimama.mobile.sdk.config.MMUSDKFactory;

/**
 * Drives the MMU ad SDK for one activity and its banner, interstitial and welcome slots.
 */
public class TinAdTarget {
    private final Activity activity;
    private final String bannerId;
    private final String interstitialId;
    private final String welcomeId;

    public TinAdTarget(Activity activity, String bannerId, String interstitialId, String welcomeId) {
        this.activity = activity;
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.welcomeId = welcomeId;
    }

    /**
     * 0 shows the banner at arg1's direction, 1 hides it, 2 shows the interstitial, 3 hides it,
     * 4 shows the splash.
     */
    public void onGetMessage(Message msg) {
        MMUSDKFactory.MMUSDK sdk = MMUSDKFactory.getMMUSDK();
        switch (msg.what) {
            case 0:
                // arg1 goes through unchanged as the banner direction; arg2 and obj are not read.
                sdk.showBanner(activity, bannerId, msg.arg1);
                break;
            case 1:
                sdk.hideBanner(bannerId);
                break;
            case 2:
                sdk.showInterstitial(activity, interstitialId);
                break;
            case 3:
                sdk.hideInterstitial(interstitialId);
                break;
            case 4:
                sdk.showSplash(activity, welcomeId);
                break;
            // Any other what value is dropped silently, with no SDK call and no error.
            default:
                break;
        }
    }

    /**
     * Releases the banner, interstitial and welcome slots, in that order, even if a slot was never
     * shown.
     */
    public void close() {
        MMUSDKFactory.MMUSDK sdk = MMUSDKFactory.getMMUSDK();
        sdk.release(bannerId);
        sdk.release(interstitialId);
        sdk.release(welcomeId);
    }
}
