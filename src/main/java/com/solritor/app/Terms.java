/*
 * Fetches the terms-and-conditions HTML from the server and shows it in a WebView. onCreate binds
 * the views first and then starts the request, because the async callback writes into `webview`.
 * The callback expects a JSON reply shaped like {"message":{"content":"<html…>"}} and loads the
 * inner HTML string. A missing body, a parse error or a network failure leaves the page blank,
 * with no message to the user. Both the system back key and the RelBack view close the screen.
 */
package com.solritor.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.solritor.R;
import com.solritor.service.ApiClient;
import com.solritor.service.ApiInterface;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Terms extends AppCompatActivity {
    WebView webview;
 RelativeLayout RelBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        initView();

        getTermsAndCondition();
    }
    /**
     * Builds a fresh service proxy on each call and enqueues the request, so onCreate returns at
     * once. On Android, Retrofit delivers the callback on the main thread, which lets it touch the
     * WebView directly.
     */
    private void getTermsAndCondition() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseBody> call = apiService.getTermsAndCondition();
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    ResponseBody termsResponse = response.body();
                    // A non-2xx reply has no body; the page then stays empty, as on a failure.
                    if (termsResponse == null) {
                        return;
                    }
                    // JavaScript is switched on before the content loads, so any scripts in the
                    // returned HTML can run.
                    webview.getSettings().setJavaScriptEnabled(true);
                    // string() reads the whole body in one pass. It can throw IOException, which
                    // the outer catch handles.
                    String strResponse = termsResponse.string();
                    try {
                        JSONObject obj = new JSONObject(strResponse);
                        // A missing "message" object or "content" key throws JSONException and
                        // nothing is loaded.
                        JSONObject jsonObject = obj.getJSONObject("message");
                       String content = jsonObject.getString("content");
                        // The HTML is loaded as a string with a null base URL, so relative links
                        // or images in it have no base to resolve against.
                        webview.loadDataWithBaseURL(null,content,"text/html", "", null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, and the WebView stays empty.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Must run before any callback uses `webview`, since it assigns that field.
     */
    private void initView() {
       RelBack = findViewById(R.id.RelBack);
       webview = findViewById(R.id.webview);
       RelBack.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
    }
}
