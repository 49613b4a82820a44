/*
 * Tests RegistAccount's account checks and its e-mail login against the local test server.
 * accountExist and checkPhotoExist first ask whether the e-mail or phone is taken. Only when it is
 * free do they follow up with the register or phone-code request, reporting the end result through
 * TinRegImpl as strings in got. loginByEmail reports through a Handler instead, whose what code
 * separates success from failure.
 */
package com.zenririo.userCenter.networkcontroller;

import static com.zenririo.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zenririo.TestServer;
import com.zenririo.tinmanserver.userServer.TinRegImpl;
import com.zenririo.userCenter.HttpServerState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistAccountTest {

    @Rule
    public TestServer game = new TestServer();
    private final List<String> got = new ArrayList<>();
    private final TinRegImpl reg = new TinRegImpl() {
        public void onRegFail(String describe) {
            got.add("fail " + describe);
        }

        public void onRegSuccess() {
            got.add("success");
        }

        public void onValidateOnPhoneRegNewAccount() {
            got.add("validate");
        }
    };

    /**
     * The same address goes to both steps: in the URL for the existence query, and as form fields
     * for the registration.
     */
    private void accountExist(String email) {
        RegistAccount.accountExist(game.server.url("/user/emailExist?email=" + email), reg,
                game.server.url("/user/registerEmail"), Map.of("email", email, "password", "pw"));
    }

    @Test
    public void freeEmailIsRegisteredAndTakenOneRefused() throws Exception {
        accountExist("new@x.org");
        assertTrue(await(() -> got.size() == 1));
        assertEquals("pw", game.server.accounts.get("new@x.org"));
        // The second call for the now-registered address must stop at the existence check with a
        // failure.
        accountExist("new@x.org");
        assertTrue(await(() -> got.size() == 2));
        // For an address without @, the describe must be HttpServerState's name for status 40100.
        accountExist("no-at-sign");
        assertTrue(await(() -> got.size() == 3));
        assertEquals(Arrays.asList("success", "fail 您的账号已存在！", "fail " + HttpServerState.getCodeName(40100)), got);
    }

    @Test
    public void freePhoneGetsCodeAndTakenOneRefused() throws Exception {
        // Only the second number is already taken, so the first must reach validation and the
        // second must be refused.
        game.server.phones.add("13900000000");
        for (String phone : new String[] {"13800000000", "13900000000"}) {
            RegistAccount.checkPhotoExist(game.server.url("/user/phoneExist?phone=" + phone), reg,
                    game.server.url("/user/phoneCode"), Map.of("phone", phone));
            int before = got.size();
            assertTrue(await(() -> got.size() == before + 1));
        }
        assertEquals(Arrays.asList("validate", "fail 您的账号已存在！"), got);
    }

    @Test
    public void loginByEmailSends1008OnlyForRightPassword() throws Exception {
        game.server.accounts.put("me@x.org", "secret");
        List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), m -> messages.add(Message.obtain(m)));
        AsyncHttpClient client = new AsyncHttpClient();
        RegistAccount.loginByEmail(client, game.activity, game.server.url("/user/loginEmail"),
                new RequestParams("email", "me@x.org", "password", "secret"), handler);
        assertTrue(await(() -> messages.size() == 1));
        RegistAccount.loginByEmail(client, game.activity, game.server.url("/user/loginEmail"),
                new RequestParams("email", "me@x.org", "password", "wrong"), handler);
        assertTrue(await(() -> messages.size() == 2));

        // 1008 carries the parsed JSON answer, whose data echoes the e-mail, and the wrong
        // password must give 1000 instead.
        assertEquals(1008, messages.get(0).what);
        assertEquals("me@x.org", ((JSONObject) messages.get(0).obj).getJSONObject("data").getString("email"));
        assertEquals(1000, messages.get(1).what);
    }
}
