/*
 * Shows one category's brands in a grid filled page by page from getBrands, with no-data and
 * no-internet panels as fallbacks. init reads the category from the intent, requests page 1 and
 * installs a scroll listener. Each response clears the loading flag, updates the page total,
 * appends the brands and calls setBrandAdapter, which creates the adapter once and afterwards only
 * notifies it. The scroll listener and the callback share loading and brandPageCount, so a further
 * page is requested only after the previous response has arrived.
 */
package com.solritor.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solritor.Pojo.BrandPojo;
import com.solritor.R;
import com.solritor.adapter.BrandActivityAdapter;
import com.solritor.service.ApiClient;
import com.solritor.service.ApiInterface;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the brands of one category in a grid that pages by 10 as the user scrolls. A tapped brand
 * opens its sub-brands in ProductActivity.
 */
public class ChooseBrandActivity extends AppCompatActivity {
    TextView TvCategoryName;
    GridView GridViewBrand;
    RelativeLayout RelNoData, RelNoInternet;
    Button BtnBack;
    Context context;
    String StrCategoryId = "", StrCategoryName = "";
    /**
     * The adapter is built once around this list; later pages append to it.
     */
    ArrayList<BrandPojo> BrandArraylist = new ArrayList<>();
    BrandActivityAdapter adapter;
    /**
     * Starts true so scrolling cannot request page 2 before the first response clears it.
     */
    private boolean loading = true;
    /**
     * 1-based. The total comes from brand_count, at 10 brands per page.
     */
    int brandPageCount = 1;
    /**
     * Starts at 1, so scrolling asks for no page until a reply with brand_count raises it.
     */
    private int totalBrandPageCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_choose_brand);
        // context must be set before init, because init calls isConnectingToInternet and later
        // setBrandAdapter, which both use it.
        context = ChooseBrandActivity.this;
        init();
        BtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridViewBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // ProductActivity reads the brand's name under both keys: one heads the screen,
                // the other is passed on to the product details.
                BrandPojo brand = BrandArraylist.get(i);
                Intent intent = new Intent(ChooseBrandActivity.this, ProductActivity.class);
                // i is the grid position, which matches the list index because the adapter is
                // built over BrandArraylist itself.
                intent.putExtra("StrBrandId", brand.get_id());
                intent.putExtra("StrbrandName", brand.getBrand_name());
                intent.putExtra("StrSelectedBrandName", brand.getBrand_name());
                startActivity(intent);
            }
        });
    }

    public void init() {
        TvCategoryName = findViewById(R.id.TvCategoryName);
        GridViewBrand = findViewById(R.id.GridViewBrand);
        RelNoData = findViewById(R.id.RelNoData);
        RelNoInternet = findViewById(R.id.RelNoInternet);
        BtnBack = findViewById(R.id.BtnBack);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            StrCategoryId = bundle.getString("StrCategoryId", "");
            // The title is read under the key StrBrandName, not under a category key, so callers
            // must send it under that name.
            StrCategoryName = bundle.getString("StrBrandName", "");
            TvCategoryName.setText(StrCategoryName);
        }
        // When offline, only the no-internet panel shows and no request is sent. The scroll
        // listener is still set, but it stays idle because the page total remains 1.
        if (isConnectingToInternet()) {
            getBrandDetails(StrCategoryId, String.valueOf(brandPageCount));
        } else {
            GridViewBrand.setVisibility(View.GONE);
            RelNoData.setVisibility(View.GONE);
            RelNoInternet.setVisibility(View.VISIBLE);
        }
        GridViewBrand.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for once the last item is in view, no request is in
                // flight and pages are left.
                if (brandPageCount < totalBrandPageCount && totalItemCount > 0) {
                    // For example, with first visible item 10, 10 items visible and 20 items in
                    // total, lastItem is 20, which equals the total, so page 2 is requested.
                    int lastItem = firstVisibleItem + visibleItemCount;
                    if (!loading && lastItem == totalItemCount) {
                        // Set before the call, so further onScroll events during the request do
                        // nothing; the page counter advances before the request is sent.
                        loading = true;
                        brandPageCount = brandPageCount + 1;
                        getBrandDetails(StrCategoryId, String.valueOf(brandPageCount));
                    }
                }
            }
        });
    }

    /**
     * Loads one page of the category's brands and appends it to BrandArraylist.
     */
    public void getBrandDetails(String StrCategoryId, String count) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // count is the 1-based page number as text; the last two arguments are sent as empty
        // strings.
        Call<ResponseBody> call = apiService.getBrands(StrCategoryId, count, "", "");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Cleared for every reply, error codes included, before the body is read, so
                // scrolling can page again.
                loading = false;
                try {
                    // An error reply is only logged; Retrofit then gives a null body, so the steps
                    // below are skipped.
                    if (!response.isSuccessful()) {
                        try {
                            Log.e("LOG", "Retrofit Response: " + response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (response != null && response.body() != null) {
                        String Str_response = response.body().string();

                        JSONObject jsono = new JSONObject(Str_response);
                        // getString throws when status is missing, and the catch below then drops
                        // the whole reply, leaving the screen as it was.
                        String StrStatus = jsono.getString("status");
                        // A reply with nothing in it may carry no data object; the no-data panel
                        // then shows.
                        JSONObject jobject = jsono.optJSONObject("data");
                        // A status other than "1" adds nothing but still reaches setBrandAdapter,
                        // so an empty list shows the no-data panel.
                        if (jobject != null && StrStatus.equalsIgnoreCase("1")) {
                            // brand_count is read on every page, so a later reply can change the
                            // total.
                            if (jobject.has("brand_count")) {
                                // Ceiling of count/10, e.g. 23 brands give 3 pages.
                                int tempBrandCount = jobject.getInt("brand_count");
                                totalBrandPageCount = tempBrandCount / 10;
                                if (tempBrandCount % 10 > 0) {
                                    totalBrandPageCount = totalBrandPageCount + 1;
                                }
                            }
                            JSONArray jarray = jobject.getJSONArray("brands");
                            // A missing brands key or item field throws. The rest of the page is
                            // then dropped and setBrandAdapter is not called, though brands added
                            // before the failing item stay in the list.
                            for (int i = 0; i < jarray.length(); i++) {
                                JSONObject jobj = jarray.getJSONObject(i);
                                BrandPojo Pojo = new BrandPojo();
                                Pojo.set_id(jobj.getString("_id"));
                                Pojo.setBrand_name(jobj.getString("brand_name"));
                                Pojo.setBrand_image(jobj.getString("brand_image"));
                                BrandArraylist.add(Pojo);
                            }
                        }
                        // Called even when nothing was added, so an empty first page switches to
                        // the no-data panel.
                        setBrandAdapter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call leaves loading true, so scrolling requests no further page; the
                // panels stay as they were.
                Log.e("get brands error", "" + t.getMessage());
            }
        });
    }

    /**
     * Shows the brand grid when there are brands, otherwise the no-data panel.
     */
    void setBrandAdapter() {
        // Once any page has brands, the grid stays visible; a later empty page leaves it as it is.
        if (BrandArraylist.size() > 0) {
            RelNoData.setVisibility(View.GONE);
            RelNoInternet.setVisibility(View.GONE);
            GridViewBrand.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new BrandActivityAdapter(context, BrandArraylist);
                GridViewBrand.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            RelNoData.setVisibility(View.VISIBLE);
            RelNoInternet.setVisibility(View.GONE);
            GridViewBrand.setVisibility(View.GONE);
        }
    }

    //check internet connection
    public Boolean isConnectingToInternet() {
        Boolean isConnected = false;
        try {
            ConnectivityManager connec =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
            // Counts as connected only when an active network is both available and connected; any
            // exception makes the method return false.
            isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("isConnected: ", "" + isConnected);
        }
        return isConnected;
    }
}
