/*
 * Tests DownLoaderTask, ZipExtractorTask and AnimationImageUtils against files served by the local
 * game server. Every Downhandler callback is recorded as a string in got, so assertions can check
 * order, values and delivery thread. The served folder is a fresh temporary folder for each test.
 * zip and png build the fixtures and are reused by other test classes.
 */
package com.zenririo.Utils;

import static com.zenririo.TestServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.os.Looper;

import com.zenririo.TestServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public TestServer game = new TestServer();
    /**
     * Filled by the handler; asserting the whole list also proves that no unexpected callback
     * fired.
     */
    private final List<String> got = new ArrayList<>();
    private final Downhandler handler = new Downhandler() {
        public void onFailure() {
            got.add("failure");
        }

        public void onSuccess() {
            got.add("success");
        }

        public void onSuccess(String outPath) {
            got.add(outPath);
        }

        public void onSuccess(Bitmap[] pngList) {
            // Adds on UI only when called on the main looper's thread, so the test can check where
            // images are delivered.
            got.add(pngList.length + " images" + (Looper.myLooper() == Looper.getMainLooper() ? " on UI" : ""));
        }

        public void setSize(long size) {
            got.add("size " + size);
        }
    };

    @Before
    public void serveFolder() throws Exception {
        // Files placed here are served under the /files/ path of the server's address.
        game.server.files = folder.newFolder("served");
    }

    /** Writes a zip of the given entries (a name ending in "/" is a folder) into the served folder. */
    public static File zip(File folder, String name, Object... entries) throws IOException {
        File file = new File(folder, name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // Entries alternate name and bytes, so the count must be even; a name ending in a
            // slash with empty bytes writes a folder entry.
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                out.write((byte[]) entries[i + 1]);
            }
        }
        return file;
    }

    public static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 4 by 3 RGB image encoded as PNG, small but valid for decoders.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void downloadWritesFileAndReportsProgress() throws Exception {
        // 2500 bytes with a non-zero last byte, so a truncated or padded copy fails the
        // comparison.
        byte[] data = new byte[2500];
        data[2499] = 7;
        Files.write(new File(game.server.files, "pack.bin").toPath(), data);
        Files.write(new File(game.server.files, "note.txt").toPath(), "line one\nline two\n".getBytes());
        File dir = new File(folder.getRoot(), "down");

        new DownLoaderTask(game.server.url("/files/pack.bin")).down2sd(dir.getPath(), "pack.bin", handler);
        // The server lacks this file, so only onFailure is expected, with no size callback.
        new DownLoaderTask(game.server.url("/files/missing.bin")).down2sd(dir.getPath(), "missing.bin", handler);

        File written = new File(dir, "pack.bin");
        assertArrayEquals(data, Files.readAllBytes(written.toPath()));
        // Expected progress is cumulative bytes, 1024, 2048, then 2500 after the last 452,
        // followed by the absolute output path and then the failure of the missing file.
        assertEquals(List.of("size 1024", "size 2048", "size 2500", written.getAbsolutePath(), "failure"), got);
        // The text lines come back joined without their line breaks.
        assertEquals("line oneline two", new DownLoaderTask(game.server.url("/files/note.txt")).downloadAsString());
        // Reports the served size, 2500 bytes, on its own.
        assertEquals(2500, new DownLoaderTask(game.server.url("/files/pack.bin")).getLength());
    }

    @Test
    public void unzipExtractsAndRefusesEntriesOutsideTarget() throws Exception {
        File out = new File(folder.getRoot(), "out");
        // Only game.activity is supplied; unzip takes the zip path and target folder as its own
        // arguments.
        ZipExtractorTask task = new ZipExtractorTask(null, null, game.activity);
        task.setOnExtractorListener(handler);
        // A folder entry, a file inside it and a top-level file; extraction keeps this relative
        // layout under out.
        task.unzip(zip(game.server.files, "ok.zip", "img/", new byte[0], "img/a.txt", "A".getBytes(),
                "top.txt", "T".getBytes()).getPath(), out.getPath());
        assertEquals("A", new String(Files.readAllBytes(new File(out, "img/a.txt").toPath())));
        assertEquals("T", new String(Files.readAllBytes(new File(out, "top.txt").toPath())));
        // A successful unzip uses the no-argument onSuccess.
        assertEquals(List.of("success"), got);

        try {
            // An entry named ../evil.txt would land beside out; unzip must throw IOException and
            // write nothing there.
            task.unzip(zip(game.server.files, "evil.zip", "../evil.txt", "E".getBytes()).getPath(), out.getPath());
            fail("an entry outside the target folder was extracted");
        } catch (IOException expected) {
            assertFalse(new File(folder.getRoot(), "evil.txt").exists());
        }
        // The refused unzip also reports failure, as the second recorded callback.
        assertEquals("failure", got.get(1));
    }

    @Test
    public void animationImagesArriveOnUiThread() throws Exception {
        // Two PNGs and a text file; only the two PNGs should come back as images.
        zip(game.server.files, "anim.zip", "a.png", png(), "b.png", png(), "readme.txt", "x".getBytes());
        String down = new File(folder.getRoot(), "down").getPath();
        // Downloads the zip into down, extracts it to anim and decodes the images; the result
        // arrives asynchronously, so await runs the main looper.
        AnimationImageUtils.doAnimaImageWork(game.activity, down, game.server.url("/files/anim.zip"), "anim.zip",
                new File(folder.getRoot(), "anim").getPath(), handler);
        assertTrue(await(() -> got.contains("2 images on UI")));

        // A zip the server does not have must end in onFailure.
        AnimationImageUtils.doAnimaImageWork(game.activity, down, game.server.url("/files/none.zip"), "none.zip",
                new File(folder.getRoot(), "none").getPath(), handler);
        assertTrue(await(() -> got.contains("failure")));
    }
}
