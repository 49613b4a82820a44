/*
 * Opens a full-screen, title-less window that shows the wallpaper behind it and sets no content
 * view. A 1 ms posted callback then finishes the window on its own.
 */
package com.brinovel.jojoergepaidui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class CoverActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and window features are set before super.onCreate and before any content
        // exists, because requestWindowFeature fails once content has been added.
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        Handler handler = new Handler();
        // The delayed post makes finish run on the main looper after onCreate has returned, not
        // during it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CoverActivity.this.finish();
            }
        }, 1);
    }
}
