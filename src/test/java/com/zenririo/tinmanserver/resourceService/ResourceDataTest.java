/*
 * Round-trips ResourceData's log file. savaResourceLog writes a JSON list of entries into the
 * activity's files. getResourceData reads it back, posting one message per entry to
 * TinResourceService.handler, and posts a different code when the file does not exist.
 */
package com.zenririo.tinmanserver.resourceService;

import static com.zenririo.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brinovel.libtinman.TinBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceDataTest {

    @Test
    public void savedLogIsReadBackEntryByEntry() throws Exception {
        // A started activity is needed because the log is found through its getFileStreamPath.
        Activity game = Robolectric.setupActivity(TinBaseActivity.class);
        List<Message> got = new ArrayList<>();
        // The static handler is replaced before any read so that all messages land in got.
        TinResourceService.handler = new Handler(Looper.getMainLooper(), m -> got.add(Message.obtain(m)));

        String entry = "{\"id\":%d,\"title\":\"t%d\",\"customId\":\"c\",\"md5\":\"m\",\"introduce\":\"i\",\"fileUrl\":\"u\"}";
        ResourceData.savaResourceLog("{\"data\":[" + String.format(entry, 1, 1) + "," + String.format(entry, 2, 2) + "]}",
                "", "resource.log");
        // Saving may finish after the call returns, so the test waits until the file has content
        // before reading it.
        assertTrue(await(() -> game.getFileStreamPath("resource.log").length() > 0));
        ResourceData.getResourceData("resource.log");
        assertTrue(await(() -> got.size() == 2));
        ResourceData.getResourceData("missing.log");
        assertTrue(await(() -> got.size() == 3));

        // Entries come as 101 each, in file order, and the missing file gives 102.
        assertEquals(101, got.get(0).what);
        assertEquals("t1", ((ResourceData) got.get(0).obj).getTitle());
        assertEquals(2, ((ResourceData) got.get(1).obj).getId());
        assertEquals(102, got.get(2).what);
    }
}
