/*
 * Tests TinAppParamService.getParam, which answers from a cache and fetches the key from the
 * server in the background, reporting through TinAppParamImpl. The impl appends "key=value" on
 * success and "key describe" on failure, so each test checks the exact order and text of the
 * callbacks. answerGetParams swaps the live endpoint for a fixed file, so tests can feed answers
 * that the server itself would not give.
 */
package com.zenririo.tinmanserver.appParamService;

import static com.zenririo.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.zenririo.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TinAppParamServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public TestServer game = new TestServer();
    private final List<String> got = new ArrayList<>();
    private final TinAppParamImpl impl = new TinAppParamImpl() {
        public void onGetParamsSuccess(String paramsKey, String paramsValue) {
            got.add(paramsKey + "=" + paramsValue);
        }

        public void onGetParamsFail(String paramsKey, String describe) {
            got.add(paramsKey + " " + describe);
        }
    };

    @Test
    public void serverValueIsHandedOnAndCached() throws Exception {
        game.server.params.put("music", "on");
        // Nothing is cached yet, so null comes back at once and the value arrives later through
        // onGetParamsSuccess.
        assertNull(TinAppParamService.getParam("music", impl));
        assertTrue(await(() -> !got.isEmpty()));
        game.server.params.put("music", "off");
        // The cached "on" is returned even though the server now holds "off". The list below must
        // already hold two entries with no wait, so this call's callback fires at once with the
        // cached value.
        assertEquals("on", TinAppParamService.getParam("music", impl));
        assertEquals(Arrays.asList("music=on", "music=on"), got);
        // The native-facing form hands the cached value to the game.activity's native library.
        assertEquals("on", TinAppParamService.getParam("music"));
    }

    @Test
    public void onlyTheAskedKeyIsHandedOnAndAMissingKeyFails() throws Exception {
        // Both keys come back in one list, and only the entry for the asked key may be reported.
        answerGetParams("{\"status\":200,\"data\":{\"paramsList\":["
                + "{\"paramsKey\":\"speed\",\"paramsValue\":\"2\"},"
                + "{\"paramsKey\":\"lang\",\"paramsValue\":\"zh\"}]}}");
        TinAppParamService.getParam("lang", impl);
        assertTrue(await(() -> got.size() == 1));
        // sound is absent from the returned list, so it must fail instead of being reported empty.
        TinAppParamService.getParam("sound", impl);
        assertTrue(await(() -> got.size() == 2));
        // Gives any late extra callback time to land before checking that exactly two were made.
        Thread.sleep(300);
        assertEquals(Arrays.asList("lang=zh", "sound 服务器返回有误"), got);
    }

    @Test
    public void errorStatusBadAnswerAndNetworkFailureReachFail() throws Exception {
        // No params are set on the server, so its error status must reach onGetParamsFail.
        TinAppParamService.getParam("unknown", impl);
        assertTrue(await(() -> got.size() == 1));

        // A body that is not JSON must give a different describe text than an error status does.
        answerGetParams("<html>busy</html>");
        TinAppParamService.getParam("garbled", impl);
        assertTrue(await(() -> got.size() == 2));

        // Pointing the app at a closed port makes the third failure a network one, with its own
        // describe text.
        TestServer.pointAt(game.activity, TestServer.closedUrl());
        TinAppParamService.getParam("offline", impl);
        assertTrue(await(() -> got.size() == 3));
        assertEquals(Arrays.asList("unknown 服务器返回有误", "garbled 服务器数据错误", "offline 网络错误"), got);
    }

    /** Points the app at a served file that answers every getParams request with body. */
    private void answerGetParams(String body) throws Exception {
        game.server.files = folder.getRoot();
        // The file mirrors the getParams path under the served folder. With the base URL set to
        // /files, the app's usual request lands on it whatever its query string.
        File page = new File(folder.getRoot(), "CommonServices/V1/getParams");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), body.getBytes());
        TestServer.pointAt(game.activity, game.server.url("/files"));
    }
}
