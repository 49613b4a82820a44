/*
 * Checks the Weibo share flow: choosing between a stored token and authorization, the share page's
 * upload and image cleanup, and saving images to the album. Each test starts from a set-up game
 * activity that TinShare is bound to, and intents it starts are read through the activity's
 * shadow. Images are small real PNGs written into a temporary folder that the rule removes
 * afterwards.
 */
package com.brinovel.libtinman;

import static com.brinovel.libtinman.GameActivityTest.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.sso.SsoHandler;
import com.zenririo.Utils.DownloadsTest;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TinShareTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TinBaseActivity game;
    private ShadowActivity shadow;

    @Before
    public void createGame() {
        game = Robolectric.setupActivity(TinBaseActivity.class);
        shadow = shadowOf(game);
        // Binds TinShare to the game before each test; the share and album calls below rely on
        // this context.
        TinShare.setContext(game, "appkey", "https://callback.example/", "1");
    }

    private File image(String name) throws Exception {
        // Writes a real 4 by 3 PNG so decoding and byte comparison work on true image data.
        File file = folder.newFile(name);
        Files.write(file.toPath(), DownloadsTest.png());
        return file;
    }

    @Test
    public void shareOpensPageWithStoredTokenElseAfterAuthorization() throws Exception {
        String img = image("pic.png").getPath();
        // A non-empty stored token lets share skip authorization and open the page directly.
        AccessTokenKeeper.keepAccessToken(game, new Oauth2AccessToken("stored", "3600"));
        TinShare.share("", "hello", img, false);
        // Running the main looper lets any posted share work start the page before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadow.getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("stored", page.getStringExtra("com.weibo.android.accesstoken"));
        assertEquals("hello", page.getStringExtra("com.weibo.android.token.info"));
        assertEquals(img, page.getStringExtra("com.weibo.android.token.img"));
        // With false as the last share argument, the page is told to delete the image after use.
        assertEquals("1", page.getStringExtra("com.weibo.android.token.isdelimg"));

        // An empty token with zero expiry sends share down the authorization path instead.
        AccessTokenKeeper.keepAccessToken(game, new Oauth2AccessToken("", "0"));
        TinShare.share("", "again", img, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SsoHandler.ACTION_AUTHORIZE, shadow.getNextStartedActivity().getAction());
        // A cancelled authorization starts nothing.
        TinShare.authorizeCallBack(SsoHandler.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        // A successful authorization carries the token in its extras; the page then opens with it,
        // and the token is kept for later shares.
        TinShare.authorizeCallBack(SsoHandler.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "fresh").putExtra("expires_in", "3600"));
        page = shadow.getNextStartedActivity();
        assertEquals("fresh", page.getStringExtra("com.weibo.android.accesstoken"));
        // With true as the last share argument, the page is told to keep the image.
        assertEquals("0", page.getStringExtra("com.weibo.android.token.isdelimg"));
        assertEquals("fresh", AccessTokenKeeper.readAccessToken(game).getToken());
    }

    @Test
    public void sharePagePostsAndDeletesImageOnlyWhenAsked() throws Exception {
        // Runs once with deletion asked for and once without, each on its own file so the results
        // stay apart.
        for (String isdelimg : new String[] {"1", "0"}) {
            File img = image("pic" + isdelimg + ".png");
            Intent intent = new Intent(game, ShareActivity.class)
                    .putExtra("com.weibo.android.accesstoken", "tok")
                    .putExtra("com.weibo.android.token.expires", System.currentTimeMillis() + 60000)
                    .putExtra("com.weibo.android.token.info", "hi")
                    .putExtra("com.weibo.android.token.img", img.getPath())
                    .putExtra("com.weibo.android.token.isdelimg", isdelimg);
            ActivityController<ShareActivity> page = Robolectric.buildActivity(ShareActivity.class, intent).setup();
            EditText text = page.get().findViewById(R.id.share_text);
            // Appends to the field so the upload log proves the edited text is posted: it reads hi
            // 1 or hi 0.
            text.append(" " + isdelimg);
            page.get().findViewById(R.id.share_button).performClick();
            // Here the upload finishes within the click, so the page is already finishing.
            assertTrue(page.get().isFinishing());
            page.pause().stop().destroy();
            // The file survives only when the flag is 0.
            assertEquals("0".equals(isdelimg), img.exists());
        }
        assertEquals(Arrays.asList("upload hi 1 " + folder.getRoot() + "/pic1.png",
                "upload hi 0 " + folder.getRoot() + "/pic0.png"), logs("StatusesAPI"));
    }

    @Test
    public void saveToAlbumsCopiesScansAndTells() throws Exception {
        File album = new File(Environment.getExternalStorageDirectory(), "TinmanGame");
        // A missing source file creates no album folder and shows no toast.
        TinShare.saveToAlbums(folder.getRoot() + "/missing.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(album.exists());
        assertNull(ShadowToast.getTextOfLatestToast());

        File img = image("pic.png");
        TinShare.saveToAlbums(img.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = album.listFiles();
        // Exactly one copy, named share followed by digits with a jpg suffix, holds the source
        // bytes unchanged even though the source is a PNG.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("share\\d+\\.jpg"));
        assertArrayEquals(Files.readAllBytes(img.toPath()), Files.readAllBytes(saved[0].toPath()));
        // The copy is announced to the media scanner by its file URI, and then a confirmation
        // toast is shown.
        Intent scan = shadowOf(game.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals("您的作品已保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
