/*
 * Connects the game to an ad SDK through static state. At application start, initInApplication
 * initializes the SDK and registers one host activity with it. That activity is the launcher
 * activity found by getCocos2dxActivity, or the AniBook class when that lookup fails. Later,
 * setContext builds an ad target and a Handler bound to the calling thread's Looper. The static
 * show and hide calls post numbered messages to that Handler, and the target handles them. The
 * banner and interstitial calls read handler without a null check, so setContext must run before
 * them.
 */
package com.brinovel.advertise;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alimama.mobile.sdk.config.MMUSDKFactory;

import java.util.List;

/**
 * Ad entry point that com.brinovel.libtinman.TinAdvertise reaches by reflection. The target and
 * its handler are statics, so the process holds one of each and each setContext replaces them.
 */
public class TinAdvertise {
    private static TinAdTarget tinAdvertise = null;
    private static Handler handler = null;

    public static void initInApplication(Context context, Application application) {
        // If no launcher activity name contains the package name, this is the package name itself,
        // and Class.forName below fails unless a class has that exact name.
        String activityName = TinAdvertise.getCocos2dxActivity(context);
        MMUSDKFactory.getMMUSDK().init(application);
        Class<? extends Activity> advertiseCocos2dxActivity = null;
        Class<? extends Activity> advertiseAniBookActivity = null;
        try {
            advertiseCocos2dxActivity = (Class<? extends Activity>) Class.forName(activityName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            advertiseAniBookActivity = (Class<? extends Activity>) Class.forName("com.brinovel.AniBook.AniBook");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // The launcher activity is registered when it loaded; the AniBook class is the fallback.
        if (advertiseCocos2dxActivity == null) {
            Log.i("TinAdvertise", "注册绘本activity");
            MMUSDKFactory.registerAcvitity(advertiseAniBookActivity);
        } else {
            Log.i("TinAdvertise", "注册应用activity");
            MMUSDKFactory.registerAcvitity(advertiseCocos2dxActivity);
        }
    }

    /**
     * Returns the first launcher activity whose class name contains the package name anywhere, not
     * only as a prefix. For example, package com.brinovel.x with launcher com.brinovel.x.Main
     * returns com.brinovel.x.Main. When nothing matches, the package name itself is returned.
     */
    public static String getCocos2dxActivity(Context context) {
        PackageManager packager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = packager.queryIntentActivities(intent, 0);
        String packageName = context.getApplicationInfo().packageName;
        // Drops the trailing character, so com.brinovel.jojoergepaidui2 matches activities
        // under com.brinovel.jojoergepaidui.
        if (packageName.equals("com.brinovel.jojoergepaidui2")) {
            packageName = packageName.substring(0, packageName.length() - 1);
        }
        // Matches are taken in the order queryIntentActivities returns them, and the first one
        // wins.
        for (int i = 0; i < resolveInfos.size(); ++i) {
            String full = resolveInfos.get(i).activityInfo.name;
            if (full.contains(packageName)) {
                return full;
            }
        }
        return packageName;
    }

    public static void setContext(Activity context, String bannerId, String interstialId, String welcomeId) {
        Log.i("TinAdvertise", "setContext");
        // Replaces any target from an earlier call, so later messages go to the newest one.
        tinAdvertise = TinAdFactory.create(context, bannerId, interstialId, welcomeId);

        //send msg to uithread
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The target receives what codes 0 to 4 from the static methods below: 0 shows the
                // banner with arg1 as direction, 1 hides it, 2 and 3 show and hide the
                // interstitial, and 4 shows the splash.
                tinAdvertise.onGetMessage(msg);
            }
        };
    }

    public static void setContext(Activity context, String appkey) {
    }

    public static void showBannerStatic(int direction) {
        Message m = handler.obtainMessage();
        m.what = 0;
        m.arg1 = direction;
        handler.sendMessage(m);
    }

    public static void hideBannerStatic() {
        Message m = handler.obtainMessage();
        m.what = 1;
        handler.sendMessage(m);
    }

    public static void showInterstitialStatic() {
        Message m = handler.obtainMessage();
        m.what = 2;
        handler.sendMessage(m);
    }

    public static void hideInterstitialStatic() {
        Message m = handler.obtainMessage();
        m.what = 3;
        handler.sendMessage(m);
    }

    public static void showSplashStatic() {
        // Before setContext, a splash request is dropped silently instead of failing.
        if (handler != null) {
            Message m = handler.obtainMessage();
            m.what = 4;
            handler.sendMessage(m);
        }
    }

    public static void close() {
        // Before setContext, there is no target and closing does nothing.
        if (tinAdvertise != null) {
            tinAdvertise.close();
        }
    }
}
