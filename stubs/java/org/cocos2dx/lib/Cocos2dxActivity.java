// Stand-in for the Cocos2d-x engine's Cocos2dxActivity: loads the native libraries, then shows
// the GL view. The engine itself is not rebuilt.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLoadNativeLibraries();
        setContentView(onCreateView());
    }

    /**
     * This stub's body is empty, unlike Cocos2d-x, whose version loads the native library named by
     * the application's android.app.lib_name meta-data.
     */
    protected void onLoadNativeLibraries() {
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
