/*
 * Checks how ImageUrlTask.getImageUrl turns the server's /resource answer and the cache URL passed
 * in into a single handler message. The message's what code tells whether the zip was downloaded,
 * and its obj carries the bitmaps unpacked from the zip. The zip URL is also recorded under the
 * cacheurl preference. Each fetch waits for its own message, so calls run one after another and
 * got keeps every message of the test in order.
 */
package com.zenririo.common.commonnetworkcontroller;

import static com.zenririo.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.loopj.android.http.AsyncHttpClient;
import com.zenririo.TestServer;
import com.zenririo.Utils.DownloadsTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUrlTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public TestServer game = new TestServer();
    private final List<Message> got = new ArrayList<>();
    /**
     * Each message is copied with Message.obtain because Android recycles a message after
     * dispatch, which would clear what and obj before the test reads them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(Message.obtain(m)));

    @Before
    public void serveFolder() throws Exception {
        game.server.files = folder.getRoot();
    }

    /**
     * Returns the what of the first message that arrives after this call, and fails the assertion
     * if none comes within await's wait.
     */
    private int fetch(String cacheUrl) throws InterruptedException {
        int before = got.size();
        ImageUrlTask.getImageUrl(new AsyncHttpClient(), game.activity, game.server.url("/resource"), cacheUrl, handler);
        assertTrue(await(() -> got.size() > before));
        return got.get(before).what;
    }

    @Test
    public void descriptorDecidesDownloadAndMessage() throws Exception {
        DownloadsTest.zip(folder.getRoot(), "anim.zip", "a.png", DownloadsTest.png());
        game.server.resourceZipUrl = game.server.url("/files/anim.zip");
        // An empty cache URL differs from the descriptor's zip URL, so the zip must be fetched.
        // That gives code 102, with one bitmap for the zip's single PNG, and the zip URL is
        // remembered.
        assertEquals(102, fetch(""));
        assertEquals(1, ((Bitmap[]) got.get(0).obj).length);
        assertEquals(game.server.resourceZipUrl,
                PreferenceManager.getDefaultSharedPreferences(game.activity).getString("cacheurl", null));

        // Passing the URL just cached must give 100. Then an empty zip URL in the descriptor must
        // give 101, and a null one, where the server reports no resource, must give 100 again.
        assertEquals(100, fetch(game.server.resourceZipUrl));
        game.server.resourceZipUrl = "";
        assertEquals(101, fetch(""));
        game.server.resourceZipUrl = null;
        assertEquals(100, fetch(""));
    }
}
