package com.solritor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solritor.service.ApiClient;
import com.solritor.stub.StubServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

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

    /** Points the app at another server, as the solritor.server setting does when its client is built. */
    public static void pointAppAt(String url) throws Exception {
        System.setProperty("solritor.server", url);
        Field client = ApiClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        client.set(null, null);
    }

    /** Waits until the app's calls are answered and the answers handled on the main looper. */
    public static void awaitReplies() {
        OkHttpClient http = (OkHttpClient) ApiClient.getClient().callFactory();
        waitUntil(() -> http.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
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
