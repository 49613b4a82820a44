package com.zenririo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import gameserver.GameServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

public class TestServer {

    /** Starts the game server's stand-in and points the app's TINMAN_SERVER meta-data at it. */
    public static GameServer start(Context context) throws IOException {
        GameServer server = new GameServer();
        pointAt(context, server.url(""));
        return server;
    }

    public static void pointAt(Context context, String url) {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("TINMAN_SERVER", url);
    }

    /** An address on this machine where nothing listens. */
    public static String closedUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Runs the main looper until done holds, for five seconds at most; returns done. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }
}
