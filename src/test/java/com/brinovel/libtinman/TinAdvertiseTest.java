/*
 * Checks that TinAdvertise hands ad calls to the MMU SDK only once the main looper runs, using the
 * slot ids given to setContext. It also checks that destroying the game releases every slot. SDK
 * calls are observed through messages logged under the MMUSDK tag.
 */
package com.brinovel.libtinman;

import static com.brinovel.libtinman.GameActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TinAdvertiseTest {

    @Test
    public void initInApplicationRegistersLauncherActivity() {
        TinBaseActivity game = Robolectric.setupActivity(TinBaseActivity.class);
        // Expects init first and then registration naming the launcher activity's class; the text
        // must match what is logged exactly.
        TinAdvertise.initInApplication(game, game.getApplication());
        assertEquals(Arrays.asList("init", "registerAcvitity " + TinBaseActivity.class.getName()), logs("MMUSDK"));
    }

    @Test
    public void adsReachSdkOnUiThreadAndCloseWithGame() {
        ActivityController<TinBaseActivity> controller = Robolectric.buildActivity(TinBaseActivity.class).setup();
        // Called before setContext: the expected log below starts with the banner, so this splash
        // request leads to no SDK call.
        TinAdvertise.showSplashStatic();
        TinAdvertise.setContext(controller.get(), "banner1", "inter1", "welcome1");
        TinAdvertise.showBannerStatic(2);
        TinAdvertise.hideBannerStatic();
        TinAdvertise.showInterstitialStatic();
        TinAdvertise.hideInterstitialStatic();
        TinAdvertise.showSplashStatic();
        // Nothing has reached the SDK yet, because the calls only take effect once the main looper
        // runs.
        assertTrue(logs("MMUSDK").isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        // Order follows the calls, and banner direction 2 arrives unchanged as the last word of
        // the first entry.
        assertEquals(Arrays.asList("showBanner banner1 2", "hideBanner banner1", "showInterstitial inter1",
                "hideInterstitial inter1", "showSplash welcome1"), logs("MMUSDK"));

        controller.pause().stop().destroy();
        // Indices 5 to 7 come right after the five show and hide entries; release runs in banner,
        // interstitial, welcome order.
        assertEquals(Arrays.asList("release banner1", "release inter1", "release welcome1"),
                logs("MMUSDK").subList(5, 8));
    }
}
