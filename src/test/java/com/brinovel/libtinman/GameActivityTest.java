/*
 * Starts the game activity under Robolectric and checks what it sets up, then tears it down and
 * checks the lifecycle calls it forwarded. The logs helper is shared with other test classes to
 * read messages recorded under one tag. A second test checks that the cover activity closes itself
 * almost at once.
 */
package com.brinovel.libtinman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.brinovel.jojoergepaidui.CoverActivity;
import com.zenririo.common.ZenriRio;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    static List<String> logs(String tag) {
        // Returns only the message texts, in the order they were logged, so assertions compare
        // exact sequences; a tag with no entries gives an empty list.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void gameActivitySetsUpHelpersEngineAndNavigation() throws Exception {
        ActivityController<TinBaseActivity> controller = Robolectric.buildActivity(TinBaseActivity.class).setup();
        TinBaseActivity activity = controller.get();

        // During create the activity registers itself as the shared context.
        assertSame(activity, ZenriRio.mContext);
        assertEquals(Arrays.asList("new TinBaseActivity", "sync"), logs("FeedbackAgent"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Reads the process memory map, so this passes only if the native library is really
        // loaded, not merely present on disk.
        assertTrue(new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains("/libcocos2djs.so"));
        assertTrue(activity.getRootView().getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        // The full pause, stop, destroy sequence drives onPause, which the second expected
        // analytics entry needs.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onResume TinBaseActivity", "onPause TinBaseActivity"), logs("UMGameAgent"));
    }

    @Test
    public void coverActivityFinishesRightAfterCreation() {
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        // Advances the main looper by one millisecond so work posted after creation gets its turn
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(cover.isFinishing());
    }
}
