/*
 * Exercises the TinHttpClient singleton against the local test server. A GET and a form POST must
 * hand the raw response body to the delegate, and a request must carry the TM_UserAgent_*
 * identification headers. A 404 and a refused connection must both reach onFailure, and
 * cancelHandle on the handle that get returns must stop that request's callback. Answer records
 * each outcome so every step can await it.
 */
package com.zenririo.http;

import static com.zenririo.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.sun.net.httpserver.Headers;
import com.zenririo.TestServer;
import com.zenririo.userCenter.userCenter;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TinHttpClientTest {

    /** Records what a request handed to its delegate. */
    public static class Answer implements TinHttpClientInterface {
        public String body;
        public boolean failed;

        public void onSuccess(String responseString) {
            body = responseString;
        }

        public void onFailure(String responseString) {
            failed = true;
        }

        /**
         * Done once either callback has fired. An empty success body still counts, since only null
         * means no answer.
         */
        public boolean done() {
            return body != null || failed;
        }
    }

    @Rule
    public TestServer game = new TestServer();

    @Test
    public void getAndPostReachServerWithIdentification() throws Exception {
        game.server.params.put("music", "on");
        Answer got = new Answer();
        TinHttpClient.getInstance().get(game.server.url("/CommonServices/V1/getParams?paramsKey=music"), got);
        assertTrue(await(got::done));
        assertEquals("on", new JSONObject(got.body).getJSONObject("data").getJSONArray("paramsList")
                .getJSONObject(0).getString("paramsValue"));
        // lastHeaders holds only the most recent request's headers, so they are checked before the
        // POST replaces them.
        Headers headers = game.server.lastHeaders;
        assertEquals(Build.MODEL, headers.getFirst("TM_UserAgent_deviceModel"));
        assertEquals("com.brinovel.libtinman", headers.getFirst("TM_UserAgent_appBundleIdentifier"));
        assertEquals("official", headers.getFirst("TM_UserAgent_appChannel"));
        assertEquals("libtinman-demo", headers.getFirst("TM_UserAgent_productKey"));
        assertEquals("libtinman-demo-secret", headers.getFirst("TM_UserAgent_productSecretKey"));
        assertEquals(userCenter.getInstance().getToken_(), headers.getFirst("TM_UserAgent_appUserAuthToken"));

        Answer posted = new Answer();
        TinHttpClient.getInstance().post(game.server.url("/user/registerEmail"),
                Map.of("email", "a@b.org", "password", "pw"), posted);
        assertTrue(await(posted::done));
        assertEquals(200, new JSONObject(posted.body).getInt("status"));
        // Shows the POST's form fields reached the server, which stored the password under that
        // address.
        assertEquals("pw", game.server.accounts.get("a@b.org"));
    }

    @Test
    public void failuresReachOnFailureAndCancelStopsItsRequest() throws Exception {
        Answer missing = new Answer();
        TinHttpClient.getInstance().get(game.server.url("/no/such/path"), missing);
        Answer refused = new Answer();
        TinHttpClient.getInstance().get(TestServer.closedUrl(), refused);
        // One unknown path and one closed port must each end in onFailure. Awaiting both at once
        // lets the two requests run side by side.
        assertTrue(await(() -> missing.failed && refused.failed));

        Answer cancelled = new Answer();
        TinHttpClient client = TinHttpClient.getInstance();
        // The request is cancelled straight after get returns its handle. A later request to the
        // same server then completes, and the cancelled delegate must by then have seen neither
        // callback.
        client.cancelHandle(client.get(game.server.url("/user/phoneExist?phone=1"), cancelled));
        Answer after = new Answer();
        client.get(game.server.url("/user/phoneExist?phone=2"), after);
        assertTrue(await(after::done));
        assertFalse(cancelled.done());
    }
}
