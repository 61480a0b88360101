package com.solritor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solritor.stub.StubServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the server stand-in of stubs/, started once and named to the app through
 * the "solritor.server" property, and a wait for the replies that arrive on the main looper.
 */
public final class AppTestSupport {
    private static StubServer server;

    private AppTestSupport() {
    }

    /** Starts the server stand-in on the first call; call it before the first screen starts. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("solritor.server", server.baseUrl());
        }
        return server;
    }

    /**
     * Runs the main looper's due tasks until the condition holds, for ten seconds at most. Only
     * due tasks run, so the slider's repeating page change doesn't keep it busy.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the condition did not hold within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
