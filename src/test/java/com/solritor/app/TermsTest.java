/*
 * Checks with Robolectric that the Terms activity loads nothing into its WebView when the terms
 * call gets an error status.
 */
package com.solritor.app;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.solritor.AppTestSupport;
import com.solritor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The terms page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {
    /**
     * Points the app back at the test server's root after each test, undoing any other URL a test
     * set.
     */
    @After
    public void pointAppBack() throws Exception {
        AppTestSupport.pointAppAt(AppTestSupport.server().baseUrl());
    }

    @Test
    public void anErrorStatusLeavesThePageEmpty() throws Exception {
        // The stand-in answers 404 for calls under a path it doesn't serve.
        AppTestSupport.pointAppAt(AppTestSupport.server().baseUrl() + "moved/");
        Terms activity = Robolectric.buildActivity(Terms.class).setup().get();
        AppTestSupport.awaitReplies();
        // The shadow records loadDataWithBaseURL calls, so null means the activity never loaded
        // content.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL());
    }
}
