/*
 * Checks the WeChat callback activity: every response closes it, whatever its type or error code,
 * and only an accepted auth code turns into a login. The TestServer rule points the app at a local
 * game server, which records each code it is sent in wxTokens.
 */
package com.brinovel.wechat;

import static com.zenririo.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenririo.TestServer;
import com.zenririo.userCenter.userCenter;

import gameserver.GameServer;

import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TinWXEntryActivityTest {

    @Rule
    public TestServer game = new TestServer();

    private static boolean finishes(int type, int errCode, String code) {
        // Builds the intent the WeChat SDK would deliver, with response type, error code and auth
        // code as extras.
        Intent intent = new Intent().putExtra(WXAPIFactory.EXTRA_TYPE, type)
                .putExtra(WXAPIFactory.EXTRA_ERRCODE, errCode).putExtra(WXAPIFactory.EXTRA_CODE, code);
        return Robolectric.buildActivity(TinWXEntryActivity.class, intent).setup().get().isFinishing();
    }

    @Test
    public void acceptedAuthLogsInOnceAndEveryResponseFinishes() throws Exception {
        GameServer server = game.server;
        // A denied auth must still close the activity and must not reach the server.
        assertTrue(finishes(1, BaseResp.ErrCode.ERR_AUTH_DENIED, "denied"));
        assertTrue(finishes(1, BaseResp.ErrCode.ERR_OK, "first"));
        assertTrue(finishes(1, BaseResp.ErrCode.ERR_OK, "second"));
        assertTrue(finishes(2, BaseResp.ErrCode.ERR_OK, null));
        // The login answer arrives asynchronously; await runs the main looper until the token the
        // server issued for first is stored.
        assertTrue(await(() -> userCenter.getInstance().getToken_().equals(server.wxTokens.get("first"))));
        // Gives any further login request time to reach the server before checking that only first
        // was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Set.of("first"), server.wxTokens.keySet());
    }
}
