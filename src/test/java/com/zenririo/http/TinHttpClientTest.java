package com.zenririo.http;

import static com.zenririo.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.brinovel.libtinman.TinBaseActivity;
import com.sun.net.httpserver.Headers;
import com.zenririo.TestServer;
import com.zenririo.userCenter.userCenter;

import gameserver.GameServer;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

        public boolean done() {
            return body != null || failed;
        }
    }

    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start(Robolectric.setupActivity(TinBaseActivity.class));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void getAndPostReachServerWithIdentification() throws Exception {
        server.params.put("music", "on");
        Answer got = new Answer();
        TinHttpClient.getInstance().get(server.url("/CommonServices/V1/getParams?paramsKey=music"), got);
        assertTrue(await(got::done));
        assertEquals("on", new JSONObject(got.body).getJSONObject("data").getJSONArray("paramsList")
                .getJSONObject(0).getString("paramsValue"));
        Headers headers = server.lastHeaders;
        assertEquals(Build.MODEL, headers.getFirst("TM_UserAgent_deviceModel"));
        assertEquals("com.brinovel.libtinman", headers.getFirst("TM_UserAgent_appBundleIdentifier"));
        assertEquals("official", headers.getFirst("TM_UserAgent_appChannel"));
        assertEquals("libtinman-demo", headers.getFirst("TM_UserAgent_productKey"));
        assertEquals("libtinman-demo-secret", headers.getFirst("TM_UserAgent_productSecretKey"));
        assertEquals(userCenter.getInstance().getToken_(), headers.getFirst("TM_UserAgent_appUserAuthToken"));

        Answer posted = new Answer();
        TinHttpClient.getInstance().post(server.url("/user/registerEmail"),
                Map.of("email", "a@b.org", "password", "pw"), posted);
        assertTrue(await(posted::done));
        assertEquals(200, new JSONObject(posted.body).getInt("status"));
        assertEquals("pw", server.accounts.get("a@b.org"));
    }

    @Test
    public void failuresReachOnFailureAndCancelStopsItsRequest() throws Exception {
        Answer missing = new Answer();
        TinHttpClient.getInstance().get(server.url("/no/such/path"), missing);
        Answer refused = new Answer();
        TinHttpClient.getInstance().get(TestServer.closedUrl(), refused);
        assertTrue(await(() -> missing.failed && refused.failed));

        Answer cancelled = new Answer();
        TinHttpClient client = TinHttpClient.getInstance();
        client.cancelHandle(client.get(server.url("/user/phoneExist?phone=1"), cancelled));
        Answer after = new Answer();
        client.get(server.url("/user/phoneExist?phone=2"), after);
        assertTrue(await(after::done));
        assertFalse(cancelled.done());
    }
}
