package com.apps.wsapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.apps.wsapp.util.Async;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.util.function.BooleanSupplier;

import server.Server;

/**
 * Starts the replacement server on a free port with a fresh copy of its data, and points the app's
 * server setting at it.
 */
public class TestServer extends ExternalResource {
    public Server server;

    @Override
    protected void before() throws Throwable {
        // Port 0 leaves the choice of a free port to the server. url() then carries the bound
        // port, so the property is set only after start().
        server = new Server(0, new File(Server.DATA_FILE)).start();
        System.setProperty(Async.SERVER_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    public static void waitUntil(BooleanSupplier condition) {
        // The ten-second wall-clock cap makes a reply that never comes fail the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's reply");
            }
            // Idling runs what the app's reply threads posted to the main looper. The short sleep
            // gives those threads time to post before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed, which would let the loop
                // spin on.
                throw new AssertionError(e);
            }
        }
    }
}
