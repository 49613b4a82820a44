/*
 * JUnit rule and helpers shared by the HTTP tests. before runs ahead of each test, and after stops
 * the server even when the test fails. await lets results that are delivered through the main
 * looper arrive before assertions.
 */
package com.zenririo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.brinovel.libtinman.TinBaseActivity;

import gameserver.GameServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

/**
 * Creates the game activity and starts the game server's stand-in, which the app's TINMAN_SERVER
 * meta-data points at; stops the server after the test.
 */
public class TestServer extends ExternalResource {
    public Activity activity;
    public GameServer server;

    @Override
    protected void before() throws IOException {
        activity = Robolectric.setupActivity(TinBaseActivity.class);
        server = new GameServer();
        // The empty path gives the server's base address, which becomes the app's server entry.
        pointAt(activity, server.url(""));
    }

    @Override
    protected void after() {
        server.stop();
    }

    public static void pointAt(Context context, String url) {
        // Edits the installed package's meta-data in place, so code that reads TINMAN_SERVER
        // afterwards sees the new address.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("TINMAN_SERVER", url);
    }

    /** An address on this machine where nothing listens. */
    public static String closedUrl() throws IOException {
        // Port 0 picks a free port, and the socket closes on leaving try, so the port is left with
        // nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Runs the main looper until done holds, for five seconds at most; returns done. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        // 250 rounds with a 20 ms sleep make the five seconds; the condition is checked before
        // each round, so one that is already true returns at once.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checks once more, so a condition that became true during the last sleep still counts.
        return done.getAsBoolean();
    }
}
