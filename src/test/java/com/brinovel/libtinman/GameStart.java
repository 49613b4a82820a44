/*
 * Has no assertions, so it passes unless startup throws; the printed report is meant to be read by
 * hand.
 */
package com.brinovel.libtinman;

import android.view.View;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the game activity as the host would (create, start, resume) and prints what it set up. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() throws Exception {
        TinBaseActivity game = Robolectric.buildActivity(TinBaseActivity.class).create().start().resume().get();
        // Read after resume, so the flags reflect whatever the lifecycle has applied by then.
        int flags = game.getWindow().getDecorView().getSystemUiVisibility();
        System.out.println("bundle id:       " + TinApplication.bundleID());
        System.out.println("version:         " + TinApplication.version());
        System.out.println("channel:         " + TinApplication.channel());
        // Checks the process memory map rather than the file system, so loaded means mapped into
        // this process.
        System.out.println("native library:  " + (new String(Files.readAllBytes(Paths.get("/proc/self/maps")))
                .contains("/libcocos2djs.so") ? "loaded" : "not loaded"));
        // The raw flags are also printed in hex so other system UI bits can be checked along with
        // navigation.
        System.out.println("navigation:      " + ((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0 ? "hidden" : "shown")
                + " (system UI flags 0x" + Integer.toHexString(flags) + ")");
    }
}
