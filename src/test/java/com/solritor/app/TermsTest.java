package com.solritor.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.solritor.AppTestSupport;
import com.solritor.R;
import com.solritor.service.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

/** The terms page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {
    /** Points the app at another server, as the solritor.server setting does when its client is built. */
    static void pointAppAt(String url) throws Exception {
        System.setProperty("solritor.server", url);
        Field client = ApiClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        client.set(null, null);
    }

    /** Waits until the app's calls are answered and the answers handled on the main looper. */
    static void awaitReplies() {
        OkHttpClient http = (OkHttpClient) ApiClient.getClient().callFactory();
        AppTestSupport.waitUntil(() -> http.dispatcher().runningCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void pointAppBack() throws Exception {
        pointAppAt(AppTestSupport.server().baseUrl());
    }

    @Test
    public void anErrorStatusLeavesThePageEmpty() throws Exception {
        // The stand-in answers 404 for calls under a path it doesn't serve.
        pointAppAt(AppTestSupport.server().baseUrl() + "moved/");
        Terms activity = Robolectric.buildActivity(Terms.class).setup().get();
        awaitReplies();
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL());
    }
}
