/*
 * start keeps the server in a static field that stop uses, so each test's start and stop pair one
 * to one. idleUntil alternates main-looper idles with 20 ms sleeps so that replies handled on
 * background threads can post back to the main thread. It fails the test once 10 seconds have
 * passed without the condition holding.
 */
package com.jalnenex.wheresweed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

// Test helper: the stand-in backend on a free port, and waiting for the app's requests to finish
final class StandInServer {
    static HttpServer server;

    static String start() throws IOException {
        server = BackendServer.start(0, new File("stubs/server"));
        return "http://localhost:" + server.getAddress().getPort();
    }

    static void stop() {
        server.stop(0);
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }
}
