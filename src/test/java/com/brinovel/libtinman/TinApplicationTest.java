/*
 * Exercises TinApplication's URL handling and app info, TinMobClick's analytics forwarding and
 * TinSendEmail's mail intent. Each test runs against a freshly set-up game activity whose shadow
 * records the intents started through it. Analytics and feedback calls are observed through
 * messages logged under their SDK tags.
 */
package com.brinovel.libtinman;

import static com.brinovel.libtinman.GameActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TinApplicationTest {

    /**
     * Shadow of the game activity; each getNextStartedActivity call pops the next intent started
     * through it, in order.
     */
    private ShadowActivity game;

    @Before
    public void createGame() {
        game = shadowOf(Robolectric.setupActivity(TinBaseActivity.class));
    }

    @Test
    public void openUrlAndAppInfo() {
        // A web address becomes an ACTION_VIEW intent that carries the address as its data.
        TinApplication.openURL("https://example.com/page");
        Intent web = game.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/page", web.getDataString());

        // nativeUrl turns a package name into an address that openURL resolves to that package's
        // launch activity, here the game itself.
        TinApplication.openURL(TinApplication.nativeUrl("com.brinovel.libtinman"));
        Intent app = game.getNextStartedActivity();
        assertEquals(TinBaseActivity.class.getName(), app.getComponent().getClassName());

        // canOpenURL is true only for an installed package; an app address with no package name is
        // false.
        assertTrue(TinApplication.canOpenURL("app://com.brinovel.libtinman"));
        assertFalse(TinApplication.canOpenURL("app://com.not.installed"));
        assertFalse(TinApplication.canOpenURL("app://"));

        assertEquals(".libtinman", TinApplication.appname());
        assertEquals("com.brinovel.libtinman", TinApplication.bundleID());
        assertEquals("1.0.3", TinApplication.version());
        assertEquals("official", TinApplication.channel());
        assertEquals("android", TinApplication.platform());

        // Without the channel entry, or without any meta-data, the channel is "".
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.brinovel.libtinman").applicationInfo;
        info.metaData.remove("UMENG_CHANNEL");
        assertEquals("", TinApplication.channel());
        info.metaData = null;
        assertEquals("", TinApplication.channel());
    }

    @Test
    public void mobClickReachesAnalytics() {
        // Each call should log one MobclickAgent message in call order, with any label appended
        // after a space.
        TinMobClick.event("start");
        TinMobClick.eventWithLabel("buy", "gem");
        TinMobClick.beginEvent("level");
        TinMobClick.beginEventWithLabel("level", "2");
        TinMobClick.endEvent("level");
        TinMobClick.endEventWithLabel("level", "2");
        // exitAnalytics logs onKillProcess as the last analytics entry.
        TinMobClick.exitAnalytics();
        TinMobClick.showFeedback();
        assertEquals(Arrays.asList("onEvent start", "onEvent buy gem", "onEventBegin level",
                "onEventBegin level 2", "onEventEnd level", "onEventEnd level 2", "onKillProcess"),
                logs("MobclickAgent"));
        // Checked by presence only, since this tag also holds the entries logged while the
        // activity started up.
        assertTrue(logs("FeedbackAgent").contains("startFeedbackActivity"));
    }

    @Test
    public void sendEmailOpensMailComposer() {
        // Recipients pass through as given, while subject and body are percent-encoded with spaces
        // as %20: Hi there? becomes Hi%20there%3F, and & becomes %26.
        TinSendEmail.share("a@x.com,b@y.com", "Hi there?", "Body & more");
        Intent mail = game.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:a@x.com,b@y.com?subject=Hi%20there%3F&body=Body%20%26%20more", mail.getDataString());
    }
}
