/*
 * Builds the home screen: an auto-scrolling image slider on top and a two-column grid below. The
 * grid shows categories by default and product search results while the search box holds text.
 * onCreateView binds the views, starts the category load (when online) and the slider image load.
 * Each network reply fills a list that an adapter already holds by reference and then notifies
 * that adapter. CategoryArraylist is the single list the grid shows, so category loading, search
 * results and the empty-box restore all rewrite it in place. TotalCategoryArraylist keeps the full
 * category set to restore from, and searchedList records which mode the grid is in.
 */
package com.solritor.app;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.solritor.Pojo.CategoryPojo;
import com.solritor.Pojo.SliderImageListPojo;
import com.solritor.Pojo.SliderImagePojo;
import com.solritor.R;
import com.solritor.adapter.CustomPagerAdapter;
import com.solritor.adapter.HomePageAdapter;
import com.solritor.service.ApiClient;
import com.solritor.service.ApiInterface;
import com.solritor.widget.CShowProgress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePageFragment extends Fragment implements HomePageAdapter.onItemClickListener {
    /**
     * RelCategory holds the grid, while RelNoData and RelNoInternet are the empty and offline
     * panels. Each branch below makes one of the three visible and hides the other two.
     */
    RelativeLayout RelCategory, RelNoData, RelNoInternet, RelLayoutEdit;
    RecyclerView GridViewCategory;
    ImageView BtnSearch;
    AutoCompleteTextView EditTextSearch;
    private ActionBar actionBar;
    private AutoScrollViewPager myViewPager;
    private CircleIndicator pagerIndicator;
    Context context;
    private CustomPagerAdapter myAdapter;
    CShowProgress cShowProgress;
    HomePageAdapter.onItemClickListener listener;
    NestedScrollView nestedScrollView;

    /**
     * totalPageCount is the number of ten-item pages derived from a search reply's count.
     */
    int totalPageCount, pageCount;
    /**
     * True while the search box has text. onItemClick uses it to treat grid items as products
     * rather than categories.
     */
    boolean searchedList;
    String StrEdit = "";
    /**
     * Backing list of the grid adapter, passed by reference when the adapter is built. It is
     * changed in place with clear and addAll and never reassigned.
     */
    ArrayList<CategoryPojo> CategoryArraylist = new ArrayList<>();
    /**
     * Full category list filled by GetCategory. It is copied back into CategoryArraylist when the
     * search box is emptied.
     */
    ArrayList<CategoryPojo> TotalCategoryArraylist = new ArrayList<>();
    ArrayList<CategoryPojo> SearchedCategoryArraylist = new ArrayList<>();
    /**
     * Slider image values. CustomPagerAdapter is built on this same list, so appending and then
     * notifying updates the pager.
     */
    ArrayList<String> SliderImageList = new ArrayList<>();
    /**
     * Debounce timer for the search box. A new one is made for each non-empty edit, and the
     * previous one is cancelled on each keystroke.
     */
    Timer timer;
    boolean loading = false;
    /**
     * Created on the first non-empty list and reused afterwards, so later updates only notify it.
     */
    HomePageAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        context = getContext();
        // The fragment itself handles grid item clicks, and the adapter receives it through this
        // field.
        listener = this;
        cShowProgress = CShowProgress.getInstance();
        init(rootView);
        // Runs after init, so myAdapter already exists when the slider reply notifies it.
        callGetSliderImage();
        return rootView;
    }

    private void callGetSliderImage() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<SliderImagePojo> call = apiService.getSliderImage();
        call.enqueue(new Callback<SliderImagePojo>() {
            @Override
            public void onResponse(Call<SliderImagePojo> call, Response<SliderImagePojo> response) {
                try {
                    if (!response.isSuccessful()) {
                        try {
                            Log.e("LOG", "Retrofit Response: " + response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (response != null && response.body() != null) {
                        // Each entry's image is appended; the list is not cleared first.
                        ArrayList<SliderImageListPojo> list = response.body().getMessage();
                        for (int i = 0; i < list.size(); i++) {
                            SliderImageList.add(list.get(i).getSliderImage());
                        }
                        myAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // On failure the slider keeps whatever images it already had.
            @Override
            public void onFailure(Call<SliderImagePojo> call, Throwable t) {
            }
        });
    }


    public void init(View rootView) {
        RelCategory = rootView.findViewById(R.id.RelCategory);
        RelNoData = rootView.findViewById(R.id.RelNoData);
        RelNoInternet = rootView.findViewById(R.id.RelNoInternet);
        GridViewCategory = rootView.findViewById(R.id.GridViewCategory);
        EditTextSearch = rootView.findViewById(R.id.EditTextSearch);
        RelLayoutEdit = rootView.findViewById(R.id.RelLayoutEdit);
        BtnSearch = rootView.findViewById(R.id.BtnSearch);
        nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        // Two columns, vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        GridViewCategory.setLayoutManager(layoutManager);

        pagerIndicator = rootView.findViewById(R.id.main_page_VWPGR_indicator);
        myViewPager = rootView.findViewById(R.id.main_page_VWPGR);
        String[] myText = new String[5];
        myAdapter = new CustomPagerAdapter(context, SliderImageList, myText);
        myViewPager.setAdapter(myAdapter);
        pagerIndicator.setViewPager(myViewPager);
        // Slider pages advance on their own, with a 5000 ms interval.
        myViewPager.startAutoScroll();
        myViewPager.setInterval(5000);

        // Categories are fetched only if the device is online when the view is created. Offline,
        // the no-internet panel is shown and nothing here retries.
        if (isConnectingToInternet()) {//Internet connection checking
            GetCategory();
        } else {
            RelNoInternet.setVisibility(View.VISIBLE);
            RelCategory.setVisibility(View.GONE);
            RelNoData.setVisibility(View.GONE);
        }

        EditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires before afterTextChanged for the same edit, so the previous timer is
                // cancelled before a new one is scheduled. As a result, keys typed within 600 ms
                // of each other lead to only one search, for the final text.
                if (timer != null) timer.cancel();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Clearing the box needs no request: the grid is restored from the cached full
                // category list, and searchedList goes back to false.
                if (s.toString().isEmpty()) {
                    searchedList = false;
                    CategoryArraylist.clear();
                    CategoryArraylist.addAll(TotalCategoryArraylist);
                    setHomePageAdapter(CategoryArraylist);
                } else {
                    searchedList = true;
                    // Timer runs its task on a background thread, hence the hop to the UI thread
                    // inside.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Views and the adapter's list may only be touched on the UI thread
                            FragmentActivity activity = getActivity();
                            // Once the fragment is detached, getActivity returns null, so a late
                            // timer does nothing.
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // s is the live Editable, so this reads the box's text at the
                                    // moment the timer fires, not at the moment of the edit.
                                    StrEdit = s.toString();
                                    if (isConnectingToInternet()) {
                                        // The list the grid shows is kept until the response
                                        // replaces it.
                                        searchProduct("1", StrEdit);
                                    } else {
                                        RelNoInternet.setVisibility(View.VISIBLE);
                                        RelNoData.setVisibility(View.GONE);
                                        RelCategory.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }, 600); // 600ms delay before the timer executes the „run“ method from TimerTask
                }
            }
        });

        BtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button searches at once with the current text, without the 600 ms delay. If
                // a pending timer later fires with the same text, its reply also passes the check
                // in searchProduct and replaces the list again.
                String searchTxt = EditTextSearch.getText().toString();
                if (isConnectingToInternet()) {
                    searchProduct("1", searchTxt);
                } else {
                    RelNoInternet.setVisibility(View.VISIBLE);
                    RelNoData.setVisibility(View.GONE);
                    RelCategory.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Requests one page of products matching strEdit; callers here always pass page "1". On a
     * reply that still matches the box, it rebuilds CategoryArraylist from the products array and
     * hands it to setHomePageAdapter.
     */
    private void searchProduct(String pageno, String strEdit) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.searchProduct(pageno, strEdit);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // loading is reset on every reply, before any parsing.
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
                        // A reply to a search the box no longer holds (emptied or changed since) is
                        // dropped; the current one replaces the list, so two replies don't add up.
                        if (!strEdit.equals(EditTextSearch.getText().toString())) return;
                        CategoryArraylist.clear();
                        JSONObject jsono = new JSONObject(Str_response);
                        System.out.println(Str_response + "======Str_response");
                        String StrStatus = jsono.getString("status");
                        JSONObject jobject = jsono.getJSONObject("data");

                        if (jobject.has("count")) {
                            int tempProductCount = jobject.getInt("count");
                            // Worked example with count 25 and totalPageCount starting at 0: 25 >
                            // 10 gives 25 / 10 = 2, and 25 % 10 = 5 > 0 adds one, giving 3 pages.
                            if (tempProductCount > 10) totalPageCount = tempProductCount / 10;
                            if ((tempProductCount % 10) > 0) totalPageCount = totalPageCount + 1;
                        }

                        if (jobject.has("products")) {
                            JSONArray jarray = jobject.getJSONArray("products");
                            // Items are added only for status "1". Otherwise the list stays as
                            // cleared above, and setHomePageAdapter shows the no-data panel.
                            if (StrStatus.equalsIgnoreCase("1")) {
                                if (jarray.length() > 0) {
                                    for (int i = 0; i < jarray.length(); i++) {
                                        JSONObject jobj = jarray.getJSONObject(i);
                                        // Each product must carry a category object with
                                        // category_id, plus product_name, product_image, brand_id,
                                        // brand_name and _id. A missing key throws into the catch
                                        // below, which skips setHomePageAdapter.
                                        JSONObject categoryObject = jobj.getJSONObject("category");
                                        CategoryPojo Pojo = new CategoryPojo();
                                        // The id field holds the category id, while the product's
                                        // own id goes into product_id, which onItemClick reads in
                                        // search mode.
                                        Pojo.setId(categoryObject.getString("category_id"));
                                        Pojo.setName(jobj.getString("product_name"));
                                        Pojo.setImage(jobj.getString("product_image"));
                                        Pojo.setBrand_id(jobj.getString("brand_id"));
                                        Pojo.setBrand_name(jobj.getString("brand_name"));
                                        Pojo.setProduct_id(jobj.getString("_id"));
                                        CategoryArraylist.add(Pojo);
                                    }
                                }
                            }
                        }
                        setHomePageAdapter(CategoryArraylist);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("onFailure", "onFailure" + t.getMessage());
            }
        });

    }

    /**
     * Loads all categories in one request. On status "1", each entry is added to both the shown
     * list and the full cached list.
     */
    private void GetCategory() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseBody> call = apiService.getCategory();
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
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
                                     // Here "data" is read as an array, whereas search replies
                                     // read it as an object.
                                     JSONArray jarray = jsono.getJSONArray("data");
                                     if (StrStatus.equalsIgnoreCase("1")) {
                                         if (jarray.length() > 0) {
                                             for (int i = 0; i < jarray.length(); i++) {
                                                 JSONObject jobj = jarray.getJSONObject(i);
                                                 CategoryPojo Pojo = new CategoryPojo();
                                                 Pojo.setId(jobj.getString("_id"));
                                                 Pojo.setName(jobj.getString("cat_name"));
                                                 Log.e("cat_name", "cat_name" + jobj.getString("cat_name"));
                                                 Pojo.setImage(jobj.getString("cat_image"));
                                                 Log.e("cat_image", "cat_image" + jobj.getString("cat_image"));
                                                 CategoryArraylist.add(Pojo);
                                                 // The same object goes into both lists, so the cache
                                                 // and the grid share CategoryPojo instances.
                                                 TotalCategoryArraylist.add(Pojo);
                                             }
                                         }
                                     }
                                     System.out.println(CategoryArraylist.size() + "============================");
                                     // Called even when the status is not "1" or the array is
                                     // empty, in which case the no-data panel appears.
                                     setHomePageAdapter(CategoryArraylist);
                                 }
                             } catch (Exception e) {
                                 e.printStackTrace();
                             }
                         }

                         @Override
                         public void onFailure(Call<ResponseBody> call, Throwable t) {
                             Log.e("get category error", t.getLocalizedMessage());
                         }
                     }

        );
    }

    /**
     * Chooses the panel from the size of the CategoryArraylist field, the list the adapter was
     * built on. If it is non-empty, the grid panel is shown and the adapter is created or
     * notified; if it is empty, the no-data panel is shown.
     */
    private void setHomePageAdapter(ArrayList<CategoryPojo> categoryArraylist) {
        if (CategoryArraylist.size() > 0) {
            RelNoInternet.setVisibility(View.GONE);
            RelCategory.setVisibility(View.VISIBLE);
            RelNoData.setVisibility(View.GONE);
            if (adapter == null) {
                // The adapter holds CategoryArraylist itself, which is why later changes to that
                // list need only notifyDataSetChanged.
                adapter = new HomePageAdapter(getActivity(), CategoryArraylist, listener);
                GridViewCategory.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            RelNoInternet.setVisibility(View.GONE);
            RelCategory.setVisibility(View.GONE);
            RelNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // A pending search's timer thread would otherwise outlive the screen.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    public Boolean isConnectingToInternet() {
        Boolean isConnected = false;
        try {
            // If the fragment is detached, getActivity returns null and this line throws. The
            // catch then leaves the result false.
            ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
                isConnected = true;
            } else {
                isConnected = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("isConnected: ", "" + isConnected);
        }
        return isConnected;
    }

    @Override
    public void onItemClick(CategoryPojo item) {
        // Category mode sends the category id and name (under the key StrBrandName) to brand
        // selection. Search mode sends the product id and brand name (under StrbrandName) to the
        // product detail screen. Each key must match what the receiving activity reads.
        if (!searchedList) {
            String StrCategoryId = item.getId();
            String StrBrandName = item.getName();
            Intent intent = new Intent(getActivity(), ChooseBrandActivity.class);
            intent.putExtra("StrCategoryId", StrCategoryId);
            intent.putExtra("StrBrandName", StrBrandName);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
            intent.putExtra("StrProductId", item.getProduct_id());
            intent.putExtra("StrbrandName", item.getBrand_name());
            startActivity(intent);
        }
    }
}
