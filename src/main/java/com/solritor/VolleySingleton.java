package com.solritor;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.net.URI;

/**
 * The app's one Volley request queue. When the system property solritor.server is set (say
 * "http://127.0.0.1:8080/"), every request is sent there instead: the scheme, host and port of
 * its URL are replaced and the path and query kept. This is the one place that redirects the
 * upload URL written in PersonalInformationActivity.
 */
public class VolleySingleton {
    private static VolleySingleton mInstance;
    private final Context mCtx;
    private RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        mCtx = context.getApplicationContext();
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleySingleton(context);
        }
        return mInstance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mCtx, new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return redirect(originalUrl);
                }
            }));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    static String redirect(String url) {
        String server = System.getProperty("solritor.server");
        if (server == null || server.trim().isEmpty()) {
            return url;
        }
        URI original = URI.create(url);
        String base = server.trim().replaceAll("/+$", "");
        return base + (original.getRawPath() == null ? "" : original.getRawPath())
                + (original.getRawQuery() == null ? "" : "?" + original.getRawQuery());
    }
}
