/*
 * Serves as the shared Cocos2d-x game activity. It hands itself to the app's helper singletons
 * during creation and keeps the screen on. It hides the navigation bar whenever it resumes or
 * regains focus, and forwards resume and pause to analytics and the user-center button. It closes
 * ads before destruction. It also chooses which native library to load, based on the channel name.
 */
package com.brinovel.libtinman;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.game.cyb.os.I;
import com.zenririo.common.ZenriRio;
import com.zenririo.common.TinmanUsercenterButton;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class TinBaseActivity extends Cocos2dxActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState){
        TinApplication.setContext(this);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TinMobClick.setContext(this);
        TinMusic.setContext(this);
        TinIAP.setContext(this);
        ZenriRio.SetContext(this);
        TinUBP.activityInit(this);

        // The check is a substring test, so any channel containing "_gx" matches.
        if (TinApplication.channel().contains("_gx")) {
            I.i(this, "sai", "sai_channel001");
            System.out.print("\ufffd\ufffd\u535e\ufffd\ufffd123123123");
        }
    }

    public ViewGroup getRootView() {
        // Returns the window's content frame, which holds the views placed by setContentView.
        return findViewById(android.R.id.content);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // The arguments are red, green, blue, alpha, depth and stencil bits. This gives an RGB565
        // surface with no alpha, a 16-bit depth buffer and an 8-bit stencil.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Navigation is hidden again only when focus is gained, not when it is lost.
        if (hasFocus) {
            TinApplication.hideNavigation();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /** Call when onResume. */
    @Override
    public void onResume(){
        super.onResume();
        UMGameAgent.onResume(this);
        TinmanUsercenterButton.onResume();
        TinApplication.hideNavigation();
    }

    /** Call when onPause. */
    @Override
    public void onPause(){
        super.onPause();
        UMGameAgent.onPause(this);
        TinmanUsercenterButton.onPause();
    }

    @Override
    protected void onDestroy(){
        // Ads are closed before the base class tears down the activity.
        TinAdvertise.close();
        super.onDestroy();
    }

    @Override
    protected void onLoadNativeLibraries() {
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // The library name comes from the manifest meta-data entry android.app.lib_name. A
            // missing meta-data bundle raises an exception, which the catch below handles.
            String libName = bundle.getString("android.app.lib_name");
            // For channels containing "readboy", the library is loaded from a fixed system path,
            // and the manifest name is ignored.
            if (TinApplication.channel().contains("readboy")) {
                System.load("/system/lib/tinman/game/cocos2djs.so");
            } else {
                System.loadLibrary(libName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
