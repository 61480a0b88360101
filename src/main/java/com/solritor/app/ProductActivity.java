/*
 * Lists the sub-brands of the brand named in the launching intent, then the products of a tapped
 * sub-brand, in two grids of which one is shown at a time, and opens ProductDetailActivity for a
 * tapped product. init binds the views and asks for the first page of sub-brands; each Retrofit
 * callback parses the JSON reply, appends to ProductArraylist or SubBrandArraylist and hands the
 * list to setSubBrandAdapter or setProductAdapter, which choose the grid and the no-data or
 * no-internet panel to show. Scrolling to the end, typing in the search box and picking a sort
 * order in a bottom sheet all reach the same request methods. Those share the page counters, the
 * loading guard, the search text StrEdit and the sort code SelectedSort, so every path must reset
 * them in step with the lists it empties.
 */
package com.solritor.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solritor.Pojo.BrandPojo;
import com.solritor.R;
import com.solritor.adapter.ProductActivityAdapter;
import com.solritor.adapter.SortAdapter;
import com.solritor.adapter.SubProductActivityAdapter;
import com.solritor.service.ApiClient;
import com.solritor.service.ApiInterface;
import com.solritor.widget.CShowProgress;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the chosen sort label through onSortSelected, which SortAdapter calls once this
 * activity is set as its listener in SelectSort.
 */
public class ProductActivity extends AppCompatActivity implements SortAdapter.Interfacelistener {
    TextView TvChooseProductName, TvProductName, Tv_home_heading;
    GridView GridViewProduct, GridViewSubBrand;
    ImageView BtnSearch;
    RelativeLayout RelSort, RelSortVariant;
    EditText EditTextSearch;
    Context context;
    Button BtnBack, Btnclose;
    /**
     * StrBrandId comes from the intent and keys every sub-brand request; SelectedSort is the code
     * sent to the server, "" for popularity; selectedSubBrandID stays empty until a sub-brand is
     * tapped, and whether it is empty decides which endpoint pages the product grid.
     */
    String StrBrandId = "", StrBrandName = "", SelectedSort = "", selectedSubBrandID = "";
    /**
     * Products are appended here page by page and the product adapter is built on it, so this
     * class only clears it and never reassigns it.
     */
    ArrayList<BrandPojo> ProductArraylist = new ArrayList<>();
    /**
     * Filled only by getSubBrandDetailsfilterDetails, which empties it before each successful
     * reply.
     */
    ArrayList<BrandPojo> SearchedProductArrayList = new ArrayList<>();
    RelativeLayout RelNoData, RelNoInternet, RelLayoutEdit;
    CShowProgress cShowProgress;
    /**
     * Not changed anywhere in this class, so every request that passes count asks for page 1.
     */
    int count = 1;
    /**
     * Label of the last sort picked, handed to SortAdapter when the sheet is built.
     */
    String StrSort = "";
    BottomSheetDialog mBottomSheetDialog;
    /**
     * Current search text, sent with every paging and sort request so that later pages match the
     * filter of the first.
     */
    String StrEdit = "";
    /**
     * Debounce timer for the search box; a new one is made for each text change after the old one
     * is cancelled.
     */
    private Timer timer;
    /**
     * Adapter of the sub-brand grid; it stays null when no sub-brand list was ever shown, which
     * the Back button uses to decide whether to finish.
     */
    ProductActivityAdapter adapter;
    /**
     * Adapter of the product grid; while it is null, the next non-empty product result switches
     * the screen from sub-brands to products.
     */
    SubProductActivityAdapter subProductActivityAdapter;
    ArrayList<String> SortList = new ArrayList<>();
    LinearLayout LinLayheading2;
    /**
     * Starts true so neither scroll handler can ask for a page before the first reply arrives; a
     * handler sets it when it requests a page and each reply clears it.
     */
    private boolean loading = true;
    RelativeLayout LinLayheading3;
    /**
     * Last page requested for each grid, starting at 1 and paired with the totals below, which are
     * worked out from the counts in each reply.
     */
    int productPageCount = 1, subBrandPageCount = 1;
    private int totalProductPageCount = 1, totalSubBrandPageCount = 1;
    /**
     * Index into SubBrandArraylist of the last tapped sub-brand, read again by setProductAdapter
     * when that sub-brand has no products.
     */
    private int selectedSubBrandPosition;
    private ArrayList<BrandPojo> SubBrandArraylist = new ArrayList<>();
    ArrayList<BrandPojo> SearchedSubProductArraylist = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // A pending search's timer thread would otherwise outlive the screen.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_product);
        context = ProductActivity.this;
        cShowProgress = CShowProgress.getInstance();
        // init assigns every view field used by the listeners below, so it must run first;
        // otherwise the setOnClickListener calls would meet null views.
        init();
        BtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product paging counters are reset on every back press; the sub-brands
                // shown again keep theirs, so they page on from where they were.
                productPageCount = 1;
                totalProductPageCount = 1;
                // The sub-brand list is the first level, so Back closes the screen from there.
                if (GridViewSubBrand.getVisibility() == View.VISIBLE) {
                    finish();
                } else if (GridViewProduct.getVisibility() == View.VISIBLE) {
                    // A null sub-brand adapter means the products came straight from the first
                    // reply with no sub-brand grid behind them, so there is nothing to return to.
                    // When neither grid is visible, as on the no-data or no-internet panels, the
                    // press only resets the counters.
                    if (adapter == null) {
                        finish();
                    } else {
                        GridViewProduct.setVisibility(View.GONE);
                        LinLayheading3.setVisibility(View.GONE);
                        GridViewSubBrand.setVisibility(View.VISIBLE);
                        LinLayheading2.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        RelSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectSort();
            }
        });
        RelSortVariant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectSort();
            }
        });
        GridViewSubBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Nulling the product adapter makes setProductAdapter build a new one and switch
                // grids. The search text is not sent (""), so the product list of a tapped
                // sub-brand starts unfiltered, though the current sort is kept.
                selectedSubBrandPosition = i;
                productPageCount = 1;
                totalProductPageCount = 1;
                ProductArraylist.clear();
                subProductActivityAdapter = null;
                selectedSubBrandID = SubBrandArraylist.get(i).get_id();
                getProductDetails(selectedSubBrandID, String.valueOf(productPageCount), "", SelectedSort);
            }
        });
        GridViewProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String StrProductId = ProductArraylist.get(i).get_id();
                Intent intent = new Intent(ProductActivity.this, ProductDetailActivity.class);
                intent.putExtra("StrProductId", StrProductId);
                intent.putExtra("StrbrandName", StrBrandName);
                startActivity(intent);
            }
        });
        EditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke cancels the pending search, so only text left unchanged for 600
                // ms is sent: typing "abc" quickly yields one request, for "abc".
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Lists and page counters are reset at once, because search results are appended
                // to them. The headings tell which grid is searched: unlike the grids, they stay
                // shown after a search with no hits.
                if (LinLayheading2.getVisibility() == View.VISIBLE) {
                    subBrandPageCount = 1;
                    totalSubBrandPageCount = 1;
                    SubBrandArraylist.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else if (LinLayheading3.getVisibility() == View.VISIBLE) {
                    totalProductPageCount = 1;
                    productPageCount = 1;
                    ProductArraylist.clear();
                    if (subProductActivityAdapter != null) subProductActivityAdapter.notifyDataSetChanged();
                }
                // onTextChanged has already cancelled the previous timer, because the TextWatcher
                // calls it before afterTextChanged.
                timer = new Timer();
                // Debounce typing before searching
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the Timer's own thread, which is why the no-internet views
                        // below are changed through runOnUiThread.
                        StrEdit = s.toString();
                        if (isConnectingToInternet()) {
                            System.out.println(StrEdit + "================MYEDIT DATA=====" + StrBrandId + "=========" + count);
                            if (LinLayheading2.getVisibility() == View.VISIBLE) {
                                // Page count (1) starts the search from the first page, matching
                                // the list and counters emptied in afterTextChanged.
                                searchSubBrandDetails(StrBrandId, String.valueOf(count), StrEdit, SelectedSort);
                            } else if (LinLayheading3.getVisibility() == View.VISIBLE) {
                                // Same rule as the product scroll handler, so the pages after the
                                // first come from the same query.
                                if (selectedSubBrandID.isEmpty()) {
                                    searchProductDetails(StrBrandId, String.valueOf(count), StrEdit, SelectedSort);
                                } else {
                                    getProductDetails(selectedSubBrandID, String.valueOf(count), StrEdit, SelectedSort);
                                }
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    RelNoInternet.setVisibility(View.VISIBLE);
                                    RelNoData.setVisibility(View.GONE);
                                    GridViewProduct.setVisibility(View.GONE);
                                    GridViewSubBrand.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }, 600);
            }
        });
        BtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens the search field; the request itself is sent by the text watcher.
                StrEdit = EditTextSearch.getText().toString();
                TvChooseProductName.setVisibility(View.GONE);
                RelLayoutEdit.setVisibility(View.VISIBLE);
                BtnSearch.setVisibility(View.VISIBLE);
            }
        });
        Btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing hides the field but leaves its text and StrEdit as they are, so later
                // paging and sort requests stay filtered.
                TvChooseProductName.setVisibility(View.VISIBLE);
                RelLayoutEdit.setVisibility(View.GONE);
                BtnSearch.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sends the search text to the sub-brand search endpoint and reads the reply the same way
     * getSubBrandDetails does, appending to whichever list the reply carries; it runs only from
     * the search timer while the sub-brand heading is shown.
     */
    private void searchSubBrandDetails(String strBrandId, String count, String search, String selectedSort) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.searchSubBrand(strBrandId, count, search, selectedSort);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any reply, even an error one, frees the scroll guard so the grids can ask for
                // pages again.
                loading = false;
                try {
                    // An unsuccessful reply is only logged; Retrofit leaves its body null, so the
                    // parsing block below is skipped and the views stay as they were.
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
                        System.out.println(Str_response + "======Str_response");

                        // getString and getJSONObject throw on missing keys; the exception is
                        // caught at the end and only printed, leaving lists and views unchanged.
                        String StrStatus = jsono.getString("status");
                        JSONObject jobject = jsono.getJSONObject("data");
                        if (jobject.has("product_count")) {
                            int tempProductCount = jobject.getInt("product_count");
                            // Total pages are the count divided by 10, rounded up: 23 gives 2,
                            // then 3 for the remainder; 30 gives exactly 3. A count of 10 or fewer
                            // leaves the total as it was, which is 1 after a reset, so no scroll
                            // paging follows.
                            if (tempProductCount > 10) {
                                totalProductPageCount = tempProductCount / 10;
                                int mod = tempProductCount % 10;
                                if (mod > 0) {
                                    totalProductPageCount = totalProductPageCount + 1;
                                }
                            }
                        } else if (jobject.has("subbrand_count")) {
                            int tempSubBrandCount = jobject.getInt("subbrand_count");
                            if (tempSubBrandCount > 10) {
                                totalSubBrandPageCount = tempSubBrandCount / 10;
                                int mod = tempSubBrandCount % 10;
                                if (mod > 0) {
                                    totalSubBrandPageCount = totalSubBrandPageCount + 1;
                                }
                            }
                        }
                        if (jobject.has("products")) {
                            JSONArray jarray = jobject.getJSONArray("products");
                            // Items are only appended to lists that hold earlier pages, so whoever
                            // asks for page 1 must clear the list first, as the search watcher and
                            // onSortSelected do.
                            if (StrStatus.equalsIgnoreCase("1") && jarray.length() > 0) {
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jobj = jarray.getJSONObject(i);
                                    BrandPojo Pojo = new BrandPojo();
                                    Pojo.set_id(jobj.getString("_id"));
                                    Pojo.setBrand_name(jobj.getString("product_name"));
                                    Pojo.setBrand_image(jobj.getString("product_image"));
                                    ProductArraylist.add(Pojo);
                                }
                            }
                        }
                        if (jobject.has("subbrand")) {
                            JSONArray jarray = jobject.getJSONArray("subbrand");
                            if (StrStatus.equalsIgnoreCase("1") && jarray.length() > 0) {
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jobj = jarray.getJSONObject(i);
                                    BrandPojo Pojo = new BrandPojo();
                                    Pojo.set_id(jobj.getString("_id"));
                                    Pojo.setBrand_name(jobj.getString("sub_cat_name"));
                                    Pojo.setBrand_image(jobj.getString("sub_cat_image"));
                                    SubBrandArraylist.add(Pojo);
                                }
                            }
                        }
                        // The presence of subbrand_count, not which array came back, decides which
                        // grid the result goes to.
                        if (jobject.has("subbrand_count")) {
                            setSubBrandAdapter(SubBrandArraylist);
                        } else {
                            setProductAdapter(ProductArraylist);
                        }
                        System.out.println(ProductArraylist.size() + "============================");
                        // Shown alongside the adapter call above, which already displays the
                        // no-data panel when the list is empty.
                        if (StrStatus.equals("0")) {
                            Toast.makeText(ProductActivity.this, "No SubBrands found", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Binds the views, reads the brand from the intent extras, starts the first sub-brand request
     * and wires the scroll handlers that drive paging.
     */
    public void init() {
        LinLayheading3 = findViewById(R.id.LinLayheading3);
        LinLayheading2 = findViewById(R.id.LinLayheading2);
        BtnBack = findViewById(R.id.BtnBack);
        RelLayoutEdit = findViewById(R.id.RelLayoutEdit);
        RelNoData = findViewById(R.id.RelNoData);
        RelNoInternet = findViewById(R.id.RelNoInternet);
        EditTextSearch = findViewById(R.id.EditTextSearch);
        Btnclose = findViewById(R.id.Btnclose);
        RelSort = findViewById(R.id.RelSort);
        RelSortVariant = findViewById(R.id.RelSortVariant);
        TvChooseProductName = findViewById(R.id.TvChooseProductName);
        BtnSearch = findViewById(R.id.BtnSearch);
        // The sub-brand grid is the layout's GridViewCategory and the product grid is its
        // GridViewSubCategory.
        GridViewSubBrand = findViewById(R.id.GridViewCategory);
        GridViewProduct = findViewById(R.id.GridViewSubCategory);
        TvProductName = findViewById(R.id.TvProductName);
        Tv_home_heading = findViewById(R.id.home_heading);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            StrBrandId = bundle.getString("StrBrandId");
            StrBrandName = bundle.getString("StrbrandName");
            String selectedBrandName = bundle.getString("StrSelectedBrandName");
            // Both headings show StrSelectedBrandName, while TvChooseProductName shows
            // StrbrandName only when that is not empty.
            Tv_home_heading.setText(selectedBrandName);
            TvProductName.setText(selectedBrandName);
            if (!StrBrandName.equalsIgnoreCase("")) {
                TvChooseProductName.setText(StrBrandName);
            }
        }
        // The first request asks for page 1 with no search text and the default sort "".
        if (isConnectingToInternet()) {
            getSubBrandDetails(StrBrandId, String.valueOf(count), "", SelectedSort);
        } else {
            GridViewProduct.setVisibility(View.GONE);
            GridViewSubBrand.setVisibility(View.GONE);
            RelNoData.setVisibility(View.GONE);
            RelNoInternet.setVisibility(View.VISIBLE);
        }
        GridViewSubBrand.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Paging stops when the last requested page reaches the total: with a total of 3
                // and page 1 loaded, reaching the end asks for page 2, then 3, and after that 3 <
                // 3 fails.
                if (subBrandPageCount < totalSubBrandPageCount) {
                    if (totalItemCount > 0) {
                        int lastItem = firstVisibleItem + visibleItemCount;
                        // lastItem equals totalItemCount when the final item is on screen;
                        // onScroll fires many times while a request is pending, and the loading
                        // flag keeps those calls from asking for the same page twice.
                        if (!loading && lastItem == totalItemCount) {
                            loading = true;
                            subBrandPageCount = subBrandPageCount + 1;
                            getSubBrandDetails(StrBrandId, String.valueOf(subBrandPageCount), StrEdit, SelectedSort);
                        }
                    }
                }
            }
        });
        GridViewProduct.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (productPageCount < totalProductPageCount) {
                    int lastItem = firstVisibleItem + visibleItemCount;
                    if (!loading && lastItem == totalItemCount) {
                        loading = true;
                        productPageCount = productPageCount + 1;
                        // Products shown without a tapped sub-brand came from the sub-brand
                        // request, so their next pages are asked of that same request, using the
                        // product page number.
                        if (selectedSubBrandID.isEmpty()) {
                            getSubBrandDetails(StrBrandId, String.valueOf(productPageCount), StrEdit, SelectedSort);
                        } else {
                            getProductDetails(selectedSubBrandID, String.valueOf(productPageCount), StrEdit, SelectedSort);
                        }
                    }
                }
            }
        });
    }

    /**
     * The main loader, used by init, by both scroll handlers and by onSortSelected; it reads the
     * reply the same way as the search methods and appends to whichever list the reply carries.
     */
    public void getSubBrandDetails(String StrBrandId, String count, String search, String selectedSort) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getSubBrand(StrBrandId, count, search, selectedSort);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The scroll guard is freed for any reply, successful or not.
                loading = false;
                try {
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
                        System.out.println(Str_response + "======Str_response");

                        String StrStatus = jsono.getString("status");
                        JSONObject jobject = jsono.getJSONObject("data");
                        if (jobject.has("product_count")) {
                            int tempProductCount = jobject.getInt("product_count");
                            if (tempProductCount > 10) {
                                totalProductPageCount = tempProductCount / 10;
                                int mod = tempProductCount % 10;
                                if (mod > 0) {
                                    totalProductPageCount = totalProductPageCount + 1;
                                }
                            }
                        } else if (jobject.has("subbrand_count")) {
                            int tempSubBrandCount = jobject.getInt("subbrand_count");
                            if (tempSubBrandCount > 10) {
                                totalSubBrandPageCount = tempSubBrandCount / 10;
                                int mod = tempSubBrandCount % 10;
                                if (mod > 0) {
                                    totalSubBrandPageCount = totalSubBrandPageCount + 1;
                                }
                            }
                        }
                        // Products and sub-brands are read independently, so a reply carrying both
                        // fills both lists, though only one grid is refreshed below.
                        if (jobject.has("products")) {
                            JSONArray jarray = jobject.getJSONArray("products");
                            if (StrStatus.equalsIgnoreCase("1") && jarray.length() > 0) {
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jobj = jarray.getJSONObject(i);
                                    BrandPojo Pojo = new BrandPojo();
                                    Pojo.set_id(jobj.getString("_id"));
                                    Pojo.setBrand_name(jobj.getString("product_name"));
                                    Pojo.setBrand_image(jobj.getString("product_image"));
                                    ProductArraylist.add(Pojo);
                                }
                            }
                        }
                        if (jobject.has("subbrand")) {
                            JSONArray jarray = jobject.getJSONArray("subbrand");
                            if (StrStatus.equalsIgnoreCase("1") && jarray.length() > 0) {
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jobj = jarray.getJSONObject(i);
                                    BrandPojo Pojo = new BrandPojo();
                                    Pojo.set_id(jobj.getString("_id"));
                                    Pojo.setBrand_name(jobj.getString("sub_cat_name"));
                                    Pojo.setBrand_image(jobj.getString("sub_cat_image"));
                                    SubBrandArraylist.add(Pojo);
                                }
                            }
                        }
                        // As in the search method, the presence of subbrand_count picks the grid;
                        // a reply without it is shown as products.
                        if (jobject.has("subbrand_count")) {
                            setSubBrandAdapter(SubBrandArraylist);
                        } else {
                            setProductAdapter(ProductArraylist);
                        }
                        System.out.println(ProductArraylist.size() + "============================");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The scroll guard is freed and the page that failed is given back, so the next
                // scroll asks for it again.
                loading = false;
                // The counter given back is the one of the grid on screen, since that is the grid
                // whose scroll asked for the page.
                if (GridViewProduct.getVisibility() == View.VISIBLE) {
                    if (productPageCount > 1) productPageCount--;
                } else if (subBrandPageCount > 1) {
                    subBrandPageCount--;
                }
                Toast.makeText(ProductActivity.this, getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the search text to the product search endpoint for the brand; it runs only from the
     * search timer while the product heading is shown and no sub-brand has been tapped.
     */
    public void searchProductDetails(String StrBrandId, String count, String search, String selectedSort) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.searchProduct(StrBrandId, count, search, selectedSort);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The scroll guard is freed for any reply, as in the other loaders.
                loading = false;
                try {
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
                        System.out.println(Str_response + "======Str_response");

                        String StrStatus = jsono.getString("status");
                        JSONObject jobject = jsono.getJSONObject("data");
                        if (jobject.has("product_count")) {
                            int tempProductCount = jobject.getInt("product_count");
                            if (tempProductCount > 10) {
                                totalProductPageCount = tempProductCount / 10;
                                int mod = tempProductCount % 10;
                                if (mod > 0) {
                                    totalProductPageCount = totalProductPageCount + 1;
                                }
                            }
                        } else if (jobject.has("subbrand_count")) {
                            int tempSubBrandCount = jobject.getInt("subbrand_count");
                            if (tempSubBrandCount > 10) {
                                totalSubBrandPageCount = tempSubBrandCount / 10;
                                int mod = tempSubBrandCount % 10;
                                if (mod > 0) {
                                    totalSubBrandPageCount = totalSubBrandPageCount + 1;
                                }
                            }
                        }
                        if (jobject.has("products")) {
                            JSONArray jarray = jobject.getJSONArray("products");
                            if (StrStatus.equalsIgnoreCase("1") && jarray.length() > 0) {
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jobj = jarray.getJSONObject(i);
                                    BrandPojo Pojo = new BrandPojo();
                                    Pojo.set_id(jobj.getString("_id"));
                                    Pojo.setBrand_name(jobj.getString("product_name"));
                                    Pojo.setBrand_image(jobj.getString("product_image"));
                                    ProductArraylist.add(Pojo);
                                }
                            }
                        }
                        if (jobject.has("subbrand")) {
                            JSONArray jarray = jobject.getJSONArray("subbrand");
                            if (StrStatus.equalsIgnoreCase("1") && jarray.length() > 0) {
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jobj = jarray.getJSONObject(i);
                                    BrandPojo Pojo = new BrandPojo();
                                    Pojo.set_id(jobj.getString("_id"));
                                    Pojo.setBrand_name(jobj.getString("sub_cat_name"));
                                    Pojo.setBrand_image(jobj.getString("sub_cat_image"));
                                    SubBrandArraylist.add(Pojo);
                                }
                            }
                        }
                        if (jobject.has("subbrand_count")) {
                            setSubBrandAdapter(SubBrandArraylist);
                        } else {
                            setProductAdapter(ProductArraylist);
                        }
                        // Shown alongside the adapter call above, which already displays the
                        // no-data panel when the list is empty.
                        if (StrStatus.equals("0")) {
                            Toast.makeText(ProductActivity.this, "No Products found", Toast.LENGTH_SHORT).show();
                        }
                        System.out.println(ProductArraylist.size() + "============================");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Shows the sub-brand grid with the given list, or the no-data panel when the list is empty.
     */
    void setSubBrandAdapter(ArrayList<BrandPojo> subBrandArraylist) {
        if (subBrandArraylist.size() > 0) {
            RelNoData.setVisibility(View.GONE);
            RelNoInternet.setVisibility(View.GONE);
            GridViewSubBrand.setVisibility(View.VISIBLE);
            GridViewProduct.setVisibility(View.GONE);

            // The adapter is built once, on the list passed by the first call; later calls pass it
            // no list and only notify it, so they are expected to pass that same list object.
            if (adapter == null) {
                adapter = new ProductActivityAdapter(context, subBrandArraylist);
                GridViewSubBrand.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            // Both grids are hidden, but the headings are left as they are, so the search watcher
            // still knows which grid it is searching.
            RelNoData.setVisibility(View.VISIBLE);
            RelNoInternet.setVisibility(View.GONE);
            GridViewProduct.setVisibility(View.GONE);
            GridViewSubBrand.setVisibility(View.GONE);
        }
    }

    //get Product Details
    public void getProductDetails(String StrBrandId, String count, String search, String sort) {
        // Loads one page of products for the sub-brand id passed in, with the given search text
        // and sort code, then always passes the product list on to setProductAdapter.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getProduct(StrBrandId, count, search, sort);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loading = false;
                try {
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
                        System.out.println(Str_response + "======Str_response");

                        String StrStatus = jsono.getString("status");
                        JSONObject jobject = jsono.getJSONObject("data");
                        // Only the product total is read here, since this endpoint serves products
                        // alone.
                        if (jobject.has("product_count")) {
                            int tempProductCount = jobject.getInt("product_count");
                            if (tempProductCount > 10) {
                                totalProductPageCount = tempProductCount / 10;
                                int mod = tempProductCount % 10;
                                if (mod > 0) {
                                    totalProductPageCount = totalProductPageCount + 1;
                                }
                            }
                        }
                        // Items are appended only when status is "1"; any other status still
                        // reaches setProductAdapter below with whatever the list already holds.
                        if (StrStatus.equalsIgnoreCase("1")) {
                            if (jobject.has("products")) {
                                JSONArray jarray = jobject.getJSONArray("products");
                                if (StrStatus.equalsIgnoreCase("1") && jarray.length() > 0) {
                                    for (int i = 0; i < jarray.length(); i++) {
                                        JSONObject jobj = jarray.getJSONObject(i);
                                        BrandPojo Pojo = new BrandPojo();
                                        Pojo.set_id(jobj.getString("_id"));
                                        Pojo.setBrand_name(jobj.getString("product_name"));
                                        Pojo.setBrand_image(jobj.getString("product_image"));
                                        ProductArraylist.add(Pojo);
                                    }
                                }
                            }
                        }
                        // Called for every page, not only the first; once the product adapter
                        // exists this only notifies it.
                        setProductAdapter(ProductArraylist);
                        System.out.println(ProductArraylist.size() + "============================");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // As for the sub-brands: the guard is freed and the failed page asked for again.
                loading = false;
                if (productPageCount > 1) productPageCount--;
                Toast.makeText(ProductActivity.this, getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Chooses among three outcomes: show or refresh the product grid, open a sub-brand directly as
     * a product, or show the no-data panel.
     */
    private void setProductAdapter(ArrayList<BrandPojo> subProductArraylist) {
        if (subProductArraylist.size() > 0) {
            // Only the first non-empty result after the adapter was nulled switches the screen
            // from sub-brands to products and hides the sub-brand heading.
            if (subProductActivityAdapter == null) {
                GridViewSubBrand.setVisibility(View.GONE);
                LinLayheading2.setVisibility(View.GONE);
                LinLayheading3.setVisibility(View.VISIBLE);
                RelNoData.setVisibility(View.GONE);
                RelNoInternet.setVisibility(View.GONE);
                GridViewProduct.setVisibility(View.VISIBLE);
                subProductActivityAdapter = new SubProductActivityAdapter(context, subProductArraylist);
                GridViewProduct.setAdapter(subProductActivityAdapter);
            } else {
                // A search with no hits may have hidden the grid.
                RelNoData.setVisibility(View.GONE);
                GridViewProduct.setVisibility(View.VISIBLE);
                subProductActivityAdapter.notifyDataSetChanged();
            }
        } else if (subProductActivityAdapter == null && SubBrandArraylist.size() > 0) {
            // A tapped sub-brand (the click nulls the adapter) whose product request came back
            // empty is opened directly as a product; a search with no hits is not. This uses the
            // position stored by the sub-brand click handler, so selectedSubBrandPosition must
            // still index SubBrandArraylist.
            String StrProductId = SubBrandArraylist.get(selectedSubBrandPosition).get_id();
            Intent intent = new Intent(ProductActivity.this, ProductDetailActivity.class);
            intent.putExtra("StrProductId", StrProductId);
            intent.putExtra("StrbrandName", StrBrandName);
            startActivity(intent);
        } else {
            // Reached when the list is empty and either the product adapter already exists or
            // there are no sub-brands, as for a search with no hits.
            RelNoData.setVisibility(View.VISIBLE);
            RelNoInternet.setVisibility(View.GONE);
            GridViewProduct.setVisibility(View.GONE);
            GridViewSubBrand.setVisibility(View.GONE);
        }
    }

    //check internet connection
    public Boolean isConnectingToInternet() {
        // Reports false when there is no active network or when the lookup throws.
        Boolean isConnected = false;
        try {
            ConnectivityManager connec =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
            // The network must be both available and connected to count.
            isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("isConnected: ", "" + isConnected);
        }
        return isConnected;
    }

    /**
     * Builds and shows a new bottom sheet listing the three sort options each time a sort row is
     * tapped; the sheet is kept in mBottomSheetDialog so onSortSelected can dismiss it.
     */
    private void SelectSort() {
        mBottomSheetDialog = new BottomSheetDialog(context);
        View view = getLayoutInflater().inflate(R.layout.sort_layout, null);
        mBottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mBottomSheetDialog.dismiss();
            }
        });
        ListView LvSort = view.findViewById(R.id.LvSort);
        LvSort.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The list is rebuilt from the same string resources that onSortSelected compares against,
        // so the label it returns matches one of its branches.
        SortList.clear();
        SortList.add(getResources().getString(R.string.brand_popularity));
        SortList.add(getResources().getString(R.string.alphabetical_ascen));
        SortList.add(getResources().getString(R.string.alphabetical_descen));
        SortAdapter adapter = new SortAdapter(this, SortList, StrSort);
        LvSort.setAdapter(adapter);
        // The chosen option reaches onSortSelected through this listener; the ListView click only
        // closes the sheet.
        adapter.setCustomButtonListner(this);
        LvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View Cview, int i, long l) {

                mBottomSheetDialog.dismiss();
            }
        });
        // Tapping outside the sheet dismisses it without changing the sort.
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onSortSelected(String Sortdata) {
        // A new order invalidates pages already appended, so paging is reset and the lists are
        // emptied; the sub-brands only when they are the grid reloaded below, so that Back from
        // re-ordered products still finds them.
        productPageCount = 1;
        totalProductPageCount = 1;
        ProductArraylist.clear();
        if (GridViewSubBrand.getVisibility() == View.VISIBLE) {
            subBrandPageCount = 1;
            totalSubBrandPageCount = 1;
            SubBrandArraylist.clear();
        }
        StrSort = Sortdata;
        mBottomSheetDialog.dismiss();
        System.out.println(Sortdata);
        // Labels map to sort codes: popularity to "", ascending to "lth", descending to "htl"; a
        // label matching none of them keeps the previous SelectedSort.
        if (StrSort.equalsIgnoreCase(getResources().getString(R.string.brand_popularity))) {
            SelectedSort = "";
        } else if (StrSort.equalsIgnoreCase(getResources().getString(R.string.alphabetical_ascen))) {
            SelectedSort = "lth";
        } else if (StrSort.equalsIgnoreCase(getResources().getString(R.string.alphabetical_descen))) {
            SelectedSort = "htl";
        }
        // Page 1 of the grid on screen is reloaded with the current search text; if neither grid
        // is visible, the lists are cleared above but nothing is requested.
        if (GridViewSubBrand.getVisibility() == View.VISIBLE) {
            getSubBrandDetails(StrBrandId, String.valueOf(count), StrEdit, SelectedSort);
        } else if (GridViewProduct.getVisibility() == View.VISIBLE) {
            if (selectedSubBrandID.isEmpty()) {
                getSubBrandDetails(StrBrandId, String.valueOf(productPageCount), StrEdit, SelectedSort);
            } else {
                getProductDetails(selectedSubBrandID, String.valueOf(productPageCount), StrEdit, SelectedSort);
            }
        }
    }

    //get product sort and filter Details
    public void getSubBrandDetailsfilterDetails(String StrBrandId, String count, String sort_data, String search) {
        // The signature takes the sort before the search text, but they are passed to getSubBrand
        // in the order the other loaders use, search before sort.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getSubBrand(StrBrandId, count, search, sort_data);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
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
                        String StrStatus = jsono.getString("status");
                        JSONObject jobject = jsono.getJSONObject("data");
                        // The brands array is read before the status is checked, so a reply
                        // without it throws and is caught below, leaving the lists unchanged.
                        JSONArray jarray = jobject.getJSONArray("brands");
                        if (StrStatus.equalsIgnoreCase("1")) {
                            // The list is emptied only on status "1", so any other status leaves
                            // the previous results in place.
                            SearchedProductArrayList.clear();
                            if (jarray.length() > 0) {
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jobj = jarray.getJSONObject(i);
                                    BrandPojo Pojo = new BrandPojo();
                                    Pojo.set_id(jobj.getString("_id"));
                                    Pojo.setBrand_name(jobj.getString("brand_name"));
                                    Pojo.setBrand_image(jobj.getString("brand_image"));
                                    SearchedProductArrayList.add(Pojo);
                                }
                            }

                        }
                        System.out.println(SearchedProductArrayList.size() + "============================");

                        // Unlike the other loaders, this one picks the grid by visibility rather
                        // than by the reply's keys, and it does not touch the loading flag.
                        if (GridViewSubBrand.getVisibility() == View.VISIBLE) {
                            setSubBrandAdapter(SearchedProductArrayList);
                        } else {
                            setProductAdapter(SearchedProductArrayList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
