/*
 * Loads one product's details and grading questions from the server, lets the user answer them one
 * panel at a time, and asks the server for a price based on the answers. onCreate runs init, which
 * fetches the product through getProductDetails. The parsed questions fill five lists that back
 * grid adapters, and the adapters report taps through the selected* callbacks. Each callback
 * updates a HashSet of chosen entries and rebuilds a JSON payload with the matching post* method.
 * Navigation reads which panel is visible: SwitchType moves forward, the Previous case of onClick
 * moves back, and EvaluateAmount sends the payloads and opens the terms screen.
 */
package com.solritor.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solritor.Pojo.ConditionPojo;
import com.solritor.Pojo.OldAgePojo;
import com.solritor.Pojo.ProductDetails_Pojo;
import com.solritor.R;
import com.solritor.adapter.AccessoriesQuestionAdapter;
import com.solritor.adapter.DefectsQuestionsAdapter;
import com.solritor.adapter.OldageQuestionAdapter;
import com.solritor.adapter.OutLookQuestionAdapter;
import com.solritor.adapter.TvQuestionsAdapter;
import com.solritor.service.ApiClient;
import com.solritor.service.ApiInterface;
import com.solritor.widget.CShowProgress;
import com.solritor.widget.ExpandableHeightGridView;
import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity registers itself as the listener of each question adapter, so every tap on a
 * question grid ends in one of the selected* methods below. The shared onClick handles Next,
 * Previous, Back and the toggle, and onItemClick receives item clicks on the accessories grid.
 */
public class ProductDetailActivity extends AppCompatActivity implements OnClickListener, AccessoriesQuestionAdapter.AccessoriesLister, DefectsQuestionsAdapter.DefectsLister, OldageQuestionAdapter.OldageLister, OutLookQuestionAdapter.OutlookLister, TvQuestionsAdapter.TvListener, AdapterView.OnItemClickListener {
    /**
     * Set to the activity in onCreate before any other setup. The connectivity check and both
     * popups use it.
     */
    Context context;
    /**
     * The five question panels and the switch panel share the product layout. Navigation keeps one
     * of them visible at a time and decides the next step by asking which one is visible. A new
     * panel must therefore be hidden whenever another is shown, or several visibility checks could
     * match and the first one in the chain would be taken.
     */
    RelativeLayout RelNoInternet, RelProductLayout, RelLayoutSwitch, RelLayoutAccessories, RelLayoutDefectsQuestion, RelLayoutOutLook, RelLayoutOldage, RelLayoutTvQuestion;
    Button BtnNext, BtnPrevious, BtnBack;
    TextView TvChooseProductName, TvAccessoriesquestion, TvAccessories, TvDefects, TvDefectsQuestion, TvOldageQuestion, TvOldage, TvOutlookQuestion, TvOutlook, TvTvQuestion, TvTv;
    /**
     * StrCheckSwitch mirrors the toggle as the text "Yes" or "No" and starts at "No", so Next
     * follows the switch_off rule until the toggle is tapped. StrTotalPrice and StrOrderId stay
     * empty until a pricing reply with status "1" fills them, just before the terms screen opens.
     */
    String StrCheckInvoice = "", StrTotalPrice = "", StrOrderId = "", StrCheckSwitch = "No";
    ImageView ImSwitchone, ImSwitchtwo;
    /**
     * Each screen keeps its own selections, so a product opened anew starts with none. The
     * preselection in getProductDetails runs only when the matching set is empty.
     */
    HashSet<String> SelectedAccessories = new HashSet<String>();
    /**
     * Each set holds the strings the adapters pass for chosen answers. Defects, oldage, outlook
     * and tv entries are matched against item ids when the JSON is built, while accessories
     * entries are matched against item names. Oldage, outlook and tv keep at most one entry when
     * their question type is not "1", because their callbacks clear the set before adding.
     */
    HashSet<String> SelectedDefects = new HashSet<String>();
    HashSet<String> SelectedOldage = new HashSet<String>();
    HashSet<String> SelectedOutlook = new HashSet<String>();
    HashSet<String> SelectedTv = new HashSet<String>();
    ExpandableHeightGridView GridViewAccessories, GridViewDefects, GridViewOldage, GridViewOutlook, GridViewTv;
    /**
     * The arrays carry answers for question type "1", where several answers may be chosen, and are
     * rebuilt from scratch on every change. The objects serve the other types and hold a single
     * answer. EvaluateAmount sends the accessories and defects arrays with the oldage, outlook and
     * tv objects, so a group that was never tapped goes out as an empty array or an empty object.
     */
    JSONArray JArraySelectedAccessories = new JSONArray(), JArraySelectedDefects = new JSONArray(), JArraySelectedOldage = new JSONArray(), JArraySelectedOutlook = new JSONArray(), JArraySelectedTv = new JSONArray();
    JSONObject JObjectSelectedAccessories = new JSONObject(), JObjectSelectedDefects = new JSONObject(), JObjectSelectedOldage = new JSONObject(), JObjectSelectedOutlook = new JSONObject(), JObjectSelectedTv = new JSONObject();
    CShowProgress cShowProgress;
    /**
     * Stays null when the product has no accessories questions. selectedDefects checks it for null
     * before redrawing.
     */
    AccessoriesQuestionAdapter accessoriesQuestionAdapter;
    /**
     * Created only when the outlook list is non-empty after parsing. selectedOldage checks it for
     * null before redrawing.
     */
    OutLookQuestionAdapter outlookadapter;
    /**
     * Stays null unless the specs object has at least one key, so for products without specs the
     * specification label keeps its layout text.
     */
    StringBuffer StrKeySpecification = null;
    TextView TvSpecificationValue, TvGetUpToPrice, TvProductName;
    LinearLayout linNextPrevious;
    /**
     * Question metadata and product fields read from the details reply. Strswitch_off stays empty
     * when the reply has none. Strproduct_name and Strproduct_image are overwritten by the pricing
     * reply before they are passed to the terms screen.
     */
    String StrOldageQuestionType = "", StrOldageQuestiontitle = "", StrOldageQuestionsub_title = "", StrProductId = "", StrBrandName = "", StrOutLookQuestionType = "", StrOutLookQuestiontitle = "", StrOutLookQuestionsub_title = "", StrAccessoriesQuestionType = "", StrAccessoriesQuestiontitle = "", StrAccessoriesQuestionsub_title = "", StrTvQuestionType = "", StrTvQuestiontitle = "", StrTvQuestionsub_title = "", Strinvoice_provider = "", Strswitch_off = "", StrScreenSizeName = "", StrRamName = "", StrProcessors_name = "", Strhard_disk_name = "", Strmpix_name = "", Strproduct_name = "", Strproduct_image = "", StrId = "", StrCategory_name = "", StrCategoryID = "";
    ImageView ImProduct;
    String StrDefectsQuestionType = "", StrDefectsQuestiontitle = "", StrDefectsQuestionsub_title = "";
    /**
     * One list per question group, filled by getProductDetails and sorted by order before its
     * adapter is built. The lists are edited in place afterwards (the preselected copy, removal of
     * the "excellent" outlook item, invoice flags), and the code calls notifyDataSetChanged after
     * some of these edits.
     */
    ArrayList<ProductDetails_Pojo> ArraylistDefectsQuestions = new ArrayList<ProductDetails_Pojo>();
    ArrayList<ProductDetails_Pojo> ArraylistAccessoriesQuestions = new ArrayList<ProductDetails_Pojo>();
    ArrayList<ProductDetails_Pojo> ArraylistOutlookQuestions = new ArrayList<ProductDetails_Pojo>();
    ArrayList<ProductDetails_Pojo> ArraylistOldageQuestions = new ArrayList<ProductDetails_Pojo>();
    ArrayList<ProductDetails_Pojo> ArraylistTvQuestions = new ArrayList<ProductDetails_Pojo>();
    /**
     * Holds every parsed outlook item, including the unselected original of the first one.
     * selectedOldage refills the outlook list from here to bring back an "excellent" option
     * removed earlier.
     */
    ArrayList<ProductDetails_Pojo> TotalArraylistOutlookQuestions = new ArrayList<ProductDetails_Pojo>();
    private ToggleButton Tb_toggle;
    TvQuestionsAdapter tvQuestionsAdapter;

    /**
     * context and cShowProgress are set before init because init may call getProductDetails at
     * once, which shows the progress view, and isConnectingToInternet reads context. The Back
     * listener set here replaces the one init registers; both end in finish.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_product_detail);
        context = this;
        cShowProgress = new CShowProgress(this);
        init();
        BtnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Finds every view and leaves only the switch panel showing, with Previous hidden. It then
     * reads the product id and brand from the launching Intent and either fetches the details or
     * shows the no-internet layout. Listeners are attached after the request is queued, and the
     * reply arrives later on the main thread.
     */
    public void init() {
        RelNoInternet = findViewById(R.id.RelNoInternet);
        RelProductLayout = findViewById(R.id.RelProductLayout);
        linNextPrevious = findViewById(R.id.linNextPrevious);
        BtnNext = findViewById(R.id.BtnNext);
        // A weight sum of 1 with Previous gone lets Next fill the button bar. Steps away from the
        // switch panel set it to 2 and show Previous, and returns to the switch panel set it back
        // to 1.
        linNextPrevious.setWeightSum(1);
        BtnNext.setGravity(Gravity.CENTER);
        BtnPrevious = findViewById(R.id.BtnPrevious);
        BtnPrevious.setVisibility(View.GONE);
        BtnBack = findViewById(R.id.BtnBack);
        TvChooseProductName = findViewById(R.id.TvChooseProductName);
        TvProductName = findViewById(R.id.TvProductName);
        ImProduct = findViewById(R.id.ImProduct);
        TvSpecificationValue = findViewById(R.id.TvSpecificationValue);
        TvGetUpToPrice = findViewById(R.id.TvGetUptoPrice);
        RelLayoutSwitch = findViewById(R.id.RelLaySwitch);
        Tb_toggle = findViewById(R.id.Tb_toggle);
        ImSwitchone = findViewById(R.id.ImSwitchone);
        ImSwitchtwo = findViewById(R.id.ImSwitchtwo);
        RelLayoutSwitch.setVisibility(View.VISIBLE);
        RelLayoutAccessories = findViewById(R.id.RelLayoutAccessories);
        GridViewAccessories = findViewById(R.id.GridViewAccessories);
        TvAccessories = findViewById(R.id.TvAccessories);
        TvAccessoriesquestion = findViewById(R.id.TvAccessoriesquestion);
        RelLayoutAccessories.setVisibility(View.GONE);
        RelLayoutDefectsQuestion = findViewById(R.id.RelLayoutDefectsQuestion);
        GridViewDefects = findViewById(R.id.GridViewDefects);
        TvDefects = findViewById(R.id.TvDefects);
        TvDefectsQuestion = findViewById(R.id.TvDefectsQuestion);
        RelLayoutDefectsQuestion.setVisibility(View.GONE);
        RelLayoutOldage = findViewById(R.id.RelLayoutOldage);
        GridViewOldage = findViewById(R.id.GridViewOldage);
        TvOldage = findViewById(R.id.TvOldage);
        TvOldageQuestion = findViewById(R.id.TvOldageQuestion);
        RelLayoutOldage.setVisibility(View.GONE);
        RelLayoutOutLook = findViewById(R.id.RelLayoutOutLook);
        GridViewOutlook = findViewById(R.id.GridViewOutlook);
        TvOutlook = findViewById(R.id.TvOutlook);
        TvOutlookQuestion = findViewById(R.id.TvOutlookQuestion);
        RelLayoutOutLook.setVisibility(View.GONE);
        RelLayoutTvQuestion = findViewById(R.id.RelLayoutTvQuestion);
        GridViewTv = findViewById(R.id.GridViewTv);
        TvTv = findViewById(R.id.TvTv);
        TvTvQuestion = findViewById(R.id.TvTvQuestion);
        RelLayoutTvQuestion.setVisibility(View.GONE);
        // The extras keys "StrProductId" and "StrbrandName" must match those of the screen that
        // starts this one. With no extras at all, StrProductId stays empty and the request goes
        // out with an empty id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            StrProductId = bundle.getString("StrProductId");
            StrBrandName = bundle.getString("StrbrandName");
            assert StrBrandName != null;
            if (!StrBrandName.trim().isEmpty()) {
                TvChooseProductName.setText(StrBrandName);
            }
        }
        // The network is checked only here. When offline, the product is not fetched and this
        // screen offers no path to fetch it later.
        if (isConnectingToInternet()) {
            getProductDetails(StrProductId);
        } else {
            RelNoInternet.setVisibility(View.VISIBLE);
            RelProductLayout.setVisibility(View.GONE);
        }
        // Item clicks on the accessories grid reach only onItemClick, which logs. The answers
        // themselves arrive through the adapter's selectedAccessories callback.
        GridViewAccessories.setOnItemClickListener(this);
        BtnNext.setOnClickListener(this);
        BtnBack.setOnClickListener(this);
        BtnPrevious.setOnClickListener(this);
        Tb_toggle.setOnClickListener(this);
    }


    /**
     * Connected means there is an active network that reports itself both available and connected.
     * Any exception while asking the ConnectivityManager is logged and yields false, so the caller
     * shows the no-internet layout. The result is a boxed Boolean but is never null, since it
     * starts as false.
     */
    public Boolean isConnectingToInternet() {
        Boolean isConnected = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            isConnected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("isConnected: ", "" + isConnected);
        }

        return isConnected;
    }

    /**
     * Queues an asynchronous Retrofit request for the product and parses the reply in the callback
     * on the main thread, filling fields, question lists and views. The progress view shown first
     * is hidden on both success and failure. The lists are appended to and never cleared, so each
     * call adds to the items already held.
     */
    public void getProductDetails(String ProductId) {

        cShowProgress.showProgress(context);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getProductDetails(ProductId);
        call.enqueue(new Callback<ResponseBody>() {


            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For a non-success status the error body is logged. Retrofit gives no body in
                    // that case, so the parse below is skipped and the product layout is not
                    // revealed.
                    if (!response.isSuccessful()) {
                        try {
                            Log.e("LOG", "Retrofit Response: " + response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Any JSON error from here on, including a missing required key, jumps to the
                    // catch at the end. That skips the lines that show the product layout, while
                    // the progress view is still hidden after the catch.
                    if (response.body() != null) {
                        String Str_response = response.body().string();
                        JSONObject jsono = new JSONObject(Str_response);
                        String StrStatus = jsono.getString("status");
                        // Only a status of "1" counts as success. Any other value shows the
                        // no-internet layout and hides the product layout.
                        if (StrStatus.equalsIgnoreCase("1")) {
                            JSONObject jsonObjdata = jsono.getJSONObject("data");
                            JSONObject jobj_questions = jsonObjdata.getJSONObject("questions");
                            JSONObject jobj_productdetails = jsonObjdata.getJSONObject("productdetails");
                            // invoice_provider is required. switch_off is optional and stays ""
                            // when absent, and Next then walks the question panels.
                            Strinvoice_provider = jsonObjdata.getString("invoice_provider");

                            if (jsonObjdata.has("switch_off")) {
                                Strswitch_off = jsonObjdata.getString("switch_off");
                            }

                            // The amount is appended to the label's current text. A label reading
                            // "Get up to " with an amount of "4500" ends as "Get up to 4500".
                            if (jobj_productdetails.has("estimated_amount")) {
                                String tempTxt = TvGetUpToPrice.getText().toString() + jobj_productdetails.getString("estimated_amount");
                                TvGetUpToPrice.setText(tempTxt);
                            }
                            if (jobj_productdetails.has("specs")) {
                                JSONObject jobjSpecs = jobj_productdetails.getJSONObject("specs");
                                if (jobjSpecs.length() > 0) {
                                    // Joins the present spec values with "/" in a fixed order:
                                    // screen size, RAM, processor, hard disk, megapixels. Only the
                                    // megapixel value has no slash after it. Specs of "6 inch" and
                                    // "4 GB" alone give "6 inch/4 GB/", and adding "12 MP" gives
                                    // "6 inch/4 GB/12 MP".
                                    StrKeySpecification = new StringBuffer();
                                    if (jobjSpecs.has("screen_size_name")) {
                                        StrScreenSizeName = jobjSpecs.getString("screen_size_name");
                                        StrKeySpecification.append(StrScreenSizeName).append("/");
                                    }
                                    if (jobjSpecs.has("ram_name")) {
                                        StrRamName = jobjSpecs.getString("ram_name");
                                        StrKeySpecification.append(StrRamName).append("/");
                                    }
                                    if (jobjSpecs.has("Processors_name")) {
                                        StrProcessors_name = jobjSpecs.getString("Processors_name");
                                        StrKeySpecification.append(StrProcessors_name).append("/");
                                    }
                                    if (jobjSpecs.has("hard_disk_name")) {
                                        Strhard_disk_name = jobjSpecs.getString("hard_disk_name");
                                        StrKeySpecification.append(Strhard_disk_name).append("/");
                                    }
                                    if (jobjSpecs.has("mpix_name")) {
                                        Strmpix_name = jobjSpecs.getString("mpix_name");
                                        StrKeySpecification.append(Strmpix_name);
                                    }
                                }
                            }

                            // These five keys are required. A missing one throws, ends the parse
                            // and leaves every question list empty, since the questions are read
                            // only after this point.
                            Strproduct_name = jobj_productdetails.getString("product_name");
                            Strproduct_image = jobj_productdetails.getString("product_image");
                            StrId = jobj_productdetails.getString("_id");
                            StrCategory_name = jobj_productdetails.getString("category_name");
                            StrCategoryID = jobj_productdetails.getString("category_id");


                            // Each defects, accessories and tv question must carry _id, amount,
                            // image and name, while order is optional. The group object itself may
                            // be empty, but a non-empty group must have type, title, sub_title and
                            // question, as for every group below.
                            if (jobj_questions.has("defects")) {
                                JSONObject jobjDefects = jobj_questions.getJSONObject("defects");
                                System.out.println("Defects++++++++++++++++lenght" + jobjDefects.length());
                                if (jobjDefects.length() > 0) {
                                    StrDefectsQuestionType = jobjDefects.getString("type");
                                    StrDefectsQuestiontitle = jobjDefects.getString("title");
                                    StrDefectsQuestionsub_title = jobjDefects.getString("sub_title");
                                    JSONArray jarray_defects_ques = jobjDefects.getJSONArray("question");
                                    if (jarray_defects_ques.length() > 0) {
                                        for (int i = 0; i < jarray_defects_ques.length(); i++) {
                                            JSONObject jobjdefects_ques = jarray_defects_ques.getJSONObject(i);
                                            ProductDetails_Pojo pojo = new ProductDetails_Pojo();
                                            if (jobjdefects_ques.has("order")) {
                                                pojo.setOrder(jobjdefects_ques.getString("order"));
                                            }
                                            pojo.setId(jobjdefects_ques.getString("_id"));
                                            pojo.setAmount(jobjdefects_ques.getString("amount"));
                                            pojo.setImage(jobjdefects_ques.getString("image"));
                                            pojo.setName(jobjdefects_ques.getString("name"));
                                            pojo.setSelected(false);
                                            ArraylistDefectsQuestions.add(pojo);
                                        }
                                    }
                                }
                            }

                            if (jobj_questions.has("accessories")) {
                                JSONObject jobjAccessories = jobj_questions.getJSONObject("accessories");
                                if (jobjAccessories.length() > 0) {
                                    StrAccessoriesQuestionType = jobjAccessories.getString("type");
                                    StrAccessoriesQuestiontitle = jobjAccessories.getString("title");
                                    StrAccessoriesQuestionsub_title = jobjAccessories.getString("sub_title");
                                    JSONArray jarray_accessories_ques = jobjAccessories.getJSONArray("question");
                                    if (jarray_accessories_ques.length() > 0) {
                                        for (int i = 0; i < jarray_accessories_ques.length(); i++) {
                                            JSONObject jobjaccessories_ques = jarray_accessories_ques.getJSONObject(i);
                                            ProductDetails_Pojo pojo = new ProductDetails_Pojo();
                                            if (jobjaccessories_ques.has("order")) {
                                                pojo.setOrder(jobjaccessories_ques.getString("order"));
                                            }
                                            pojo.setId(jobjaccessories_ques.getString("_id"));
                                            pojo.setAmount(jobjaccessories_ques.getString("amount"));
                                            pojo.setImage(jobjaccessories_ques.getString("image"));
                                            pojo.setName(jobjaccessories_ques.getString("name"));
                                            // Accessories start with the invoice flag off.
                                            // selectedDefects turns it on for the invoice item
                                            // once any defect is chosen.
                                            pojo.setInvoice_Status(false);
                                            pojo.setSelected(false);
                                            ArraylistAccessoriesQuestions.add(pojo);
                                        }
                                    }
                                }
                            }

                            if (jobj_questions.has("outlook")) {
                                JSONObject jobjOutlook = jobj_questions.getJSONObject("outlook");
                                if (jobjOutlook.length() > 0) {
                                    StrOutLookQuestionType = jobjOutlook.getString("type");
                                    StrOutLookQuestiontitle = jobjOutlook.getString("title");
                                    StrOutLookQuestionsub_title = jobjOutlook.getString("sub_title");
                                    JSONArray jarray_outlook_ques = jobjOutlook.getJSONArray("question");
                                    if (jarray_outlook_ques.length() > 0) {
                                        for (int i = 0; i < jarray_outlook_ques.length(); i++) {
                                            JSONObject jobjoutlook_ques = jarray_outlook_ques.getJSONObject(i);
                                            // Every outlook question must have a condition object,
                                            // even though each field inside it is optional.
                                            // Without it the parse stops here.
                                            JSONObject jobCondition_quest = jobjoutlook_ques.getJSONObject("condition");
                                            ProductDetails_Pojo pojo = new ProductDetails_Pojo();
                                            ConditionPojo conditionPojo = new ConditionPojo();

                                            if (jobjoutlook_ques.has("_id")) {
                                                pojo.setId(jobjoutlook_ques.getString("_id"));
                                            }
                                            if (jobjoutlook_ques.has("amount")) {
                                                pojo.setAmount(jobjoutlook_ques.getString("amount"));
                                            }
                                            if (jobjoutlook_ques.has("image")) {
                                                pojo.setImage(jobjoutlook_ques.getString("image"));
                                            }
                                            if (jobjoutlook_ques.has("name")) {
                                                pojo.setName(jobjoutlook_ques.getString("name"));
                                            }
                                            if (jobjoutlook_ques.has("action")) {
                                                pojo.setAction(jobjoutlook_ques.getString("action"));
                                            }
                                            if (jobjoutlook_ques.has("order")) {
                                                pojo.setOrder(jobjoutlook_ques.getString("order"));
                                            }
                                            if (jobjoutlook_ques.has("condition_id")) {
                                                pojo.setCondition_id(jobjoutlook_ques.getString("condition_id"));
                                            }
                                            if (jobjoutlook_ques.has("invoice_id")) {
                                                pojo.setInvoice_id(jobjoutlook_ques.getString("invoice_id"));
                                            }
                                            if (jobjoutlook_ques.has("title_field")) {
                                                pojo.setTitle_field(jobjoutlook_ques.getString("title_field"));
                                            }
                                            if (jobCondition_quest.has("condition_id")) {
                                                conditionPojo.setCondition_id(jobCondition_quest.getString("condition_id"));
                                            }
                                            if (jobCondition_quest.has("action")) {
                                                conditionPojo.setAction(jobCondition_quest.getString("action"));
                                            }
                                            if (jobCondition_quest.has("hide")) {
                                                conditionPojo.setHide(jobCondition_quest.getString("hide"));
                                            }
                                            if (jobCondition_quest.has("image")) {
                                                conditionPojo.setImage(jobCondition_quest.getString("image"));
                                            }
                                            if (jobCondition_quest.has("invoice_id")) {
                                                conditionPojo.setInvoice_id(jobCondition_quest.getString("invoice_id"));
                                            }
                                            if (jobCondition_quest.has("name")) {
                                                conditionPojo.setName(jobCondition_quest.getString("name"));
                                            }

                                            pojo.setCondition(conditionPojo);
                                            if (jobjoutlook_ques.has("hide")) {
                                                pojo.setHide(jobjoutlook_ques.getString("hide"));
                                            }
                                            pojo.setSelected(false);
                                            // This call requires "action" on every outlook
                                            // question, so the has check above does not make the
                                            // key optional. An outlook item lacking it ends the
                                            // parse.
                                            pojo.setAction(jobjoutlook_ques.getString("action"));
                                            ArraylistOutlookQuestions.add(pojo);
                                            TotalArraylistOutlookQuestions.add(pojo);
                                        }
                                        // Nothing chosen yet: preselect a copy of the first outlook item
                                        if (SelectedOutlook.size() == 0 && ArraylistOutlookQuestions.size() > 0) {

                                            // The copy replaces index 0 only in
                                            // ArraylistOutlookQuestions;
                                            // TotalArraylistOutlookQuestions keeps the unselected
                                            // original. SelectedOutlook is left empty, so the
                                            // outlook selection sent for pricing stays unset until
                                            // the adapter reports a tap. Index 0 is the first item
                                            // in server order, taken before the sort further down,
                                            // so after sorting it may sit at another position.
                                            ProductDetails_Pojo pojos = new ProductDetails_Pojo();
                                            pojos.setSelected(true);
                                            // The copy takes the fields listed here but not hide
                                            // or title_field, so for those two the preselected
                                            // item holds whatever a new pojo starts with.
                                            pojos.setId(ArraylistOutlookQuestions.get(0).getId());
                                            pojos.setAmount(ArraylistOutlookQuestions.get(0).getAmount());
                                            pojos.setImage(ArraylistOutlookQuestions.get(0).getImage());
                                            pojos.setName(ArraylistOutlookQuestions.get(0).getName());
                                            pojos.setAction(ArraylistOutlookQuestions.get(0).getAction());
                                            pojos.setOrder(ArraylistOutlookQuestions.get(0).getOrder());
                                            pojos.setCondition_id(ArraylistOutlookQuestions.get(0).getCondition_id());
                                            pojos.setInvoice_id(ArraylistOutlookQuestions.get(0).getInvoice_id());

                                            // A fresh ConditionPojo is built, so the copy shares
                                            // no condition object with the original that remains
                                            // in TotalArraylistOutlookQuestions.
                                            ConditionPojo conditionPojo=new ConditionPojo();
                                            conditionPojo.setAction(ArraylistOutlookQuestions.get(0).getCondition().getAction());
                                            conditionPojo.setCondition_id(ArraylistOutlookQuestions.get(0).getCondition().getCondition_id());
                                            conditionPojo.setHide(ArraylistOutlookQuestions.get(0).getCondition().getHide());
                                            conditionPojo.setImage(ArraylistOutlookQuestions.get(0).getCondition().getImage());
                                            conditionPojo.setInvoice_id(ArraylistOutlookQuestions.get(0).getCondition().getInvoice_id());
                                            conditionPojo.setName(ArraylistOutlookQuestions.get(0).getCondition().getName());
                                            pojos.setCondition(conditionPojo);
                                            ArraylistOutlookQuestions.set(0, pojos);
                                        }
                                    }
                                }
                            }

                            if (jobj_questions.has("oldage")) {
                                JSONObject jobjOldage = jobj_questions.getJSONObject("oldage");
                                if (jobjOldage.length() > 0) {
                                    StrOldageQuestionType = jobjOldage.getString("type");
                                    StrOldageQuestiontitle = jobjOldage.getString("title");
                                    StrOldageQuestionsub_title = jobjOldage.getString("sub_title");
                                    JSONArray jarray_oldage_ques = jobjOldage.getJSONArray("question");
                                    if (jarray_oldage_ques.length() > 0) {
                                        for (int i = 0; i < jarray_oldage_ques.length(); i++) {
                                            JSONObject jobjoldage_ques = jarray_oldage_ques.getJSONObject(i);
                                            // Each old-age question needs an old_age object; all
                                            // of that object's inner fields are optional.
                                            JSONObject jobjOldage_inner_quest = jobjoldage_ques.getJSONObject("old_age");
                                            // Fails the whole parse if "order" is missing or not numeric
                                            Integer.parseInt(jobjoldage_ques.getString("order"));

                                            ProductDetails_Pojo pojo = new ProductDetails_Pojo();
                                            OldAgePojo oldAgePojo = new OldAgePojo();
                                            if (jobjOldage_inner_quest.has("action")) {
                                                oldAgePojo.setAction(jobjOldage_inner_quest.getString("action"));
                                            }
                                            if (jobjOldage_inner_quest.has("hide")) {
                                                oldAgePojo.setHide(jobjOldage_inner_quest.getString("hide"));
                                            }
                                            if (jobjOldage_inner_quest.has("image")) {
                                                oldAgePojo.setImage(jobjOldage_inner_quest.getString("image"));
                                            }
                                            if (jobjOldage_inner_quest.has("invoice_id")) {
                                                oldAgePojo.setInvoice_id(jobjOldage_inner_quest.getString("invoice_id"));
                                            }
                                            if (jobjOldage_inner_quest.has("old_age_id")) {
                                                oldAgePojo.setOld_age_id(jobjOldage_inner_quest.getString("old_age_id"));
                                            }
                                            if (jobjOldage_inner_quest.has("name")) {
                                                oldAgePojo.setName(jobjOldage_inner_quest.getString("name"));
                                            }
                                            if (jobjoldage_ques.has("invoice_id")) {
                                                pojo.setInvoice_id(jobjoldage_ques.getString("invoice_id"));
                                            }
                                            if (jobjoldage_ques.has("order")) {
                                                pojo.setOrder(jobjoldage_ques.getString("order"));
                                            }
                                            if (jobjoldage_ques.has("_id")) {
                                                pojo.setId(jobjoldage_ques.getString("_id"));
                                            }
                                            if (jobjoldage_ques.has("hide")) {
                                                pojo.setHide(jobjoldage_ques.getString("hide"));
                                            }
                                            if (jobjoldage_ques.has("amount")) {
                                                pojo.setAmount(jobjoldage_ques.getString("amount"));
                                            }
                                            if (jobjoldage_ques.has("image")) {
                                                pojo.setImage(jobjoldage_ques.getString("image"));
                                            }
                                            if (jobjoldage_ques.has("name")) {
                                                pojo.setName(jobjoldage_ques.getString("name"));
                                            }
                                            if (jobjoldage_ques.has("action")) {
                                                pojo.setAction(jobjoldage_ques.getString("action"));
                                            }
                                            if (jobjoldage_ques.has("old_age_id")) {
                                                pojo.setOld_age_id(jobjoldage_ques.getString("old_age_id"));
                                            }
                                            pojo.setOld_age(oldAgePojo);
                                            pojo.setSelected(false);

                                            ArraylistOldageQuestions.add(pojo);
                                        }
                                    }
                                }

                                // Nothing chosen yet: preselect a copy of the first old-age item
                                if (SelectedOldage.size() == 0 && ArraylistOldageQuestions.size() > 0) {

                                    // Unlike the outlook case, the original first item is kept
                                    // nowhere else, and the copy shares its OldAgePojo with it
                                    // instead of building a new one. SelectedOldage stays empty,
                                    // so JObjectSelectedOldage is sent empty until a tap, and
                                    // SwitchType will not leave the oldage panel before one. As
                                    // with outlook, index 0 is taken before sorting.
                                    ProductDetails_Pojo pojos = new ProductDetails_Pojo();
                                    pojos.setSelected(true);
                                    pojos.setId(ArraylistOldageQuestions.get(0).getId());
                                    pojos.setAmount(ArraylistOldageQuestions.get(0).getAmount());
                                    pojos.setImage(ArraylistOldageQuestions.get(0).getImage());
                                    pojos.setName(ArraylistOldageQuestions.get(0).getName());
                                    pojos.setAction(ArraylistOldageQuestions.get(0).getAction());
                                    pojos.setOld_age_id(ArraylistOldageQuestions.get(0).getOld_age_id());
                                    pojos.setOrder(ArraylistOldageQuestions.get(0).getOrder());
                                    pojos.setHide(ArraylistOldageQuestions.get(0).getHide());
                                    pojos.setInvoice_id(ArraylistOldageQuestions.get(0).getInvoice_id());
                                    OldAgePojo oldAgePojo = ArraylistOldageQuestions.get(0).getOld_age();
                                    pojos.setOld_age(oldAgePojo);
                                    ArraylistOldageQuestions.set(0, pojos);
                                }

                            }


                            if (jobj_questions.has("tv")) {
                                JSONObject jobjTv = jobj_questions.getJSONObject("tv");
                                if (jobjTv.length() > 0) {
                                    StrTvQuestionType = jobjTv.getString("type");
                                    StrTvQuestiontitle = jobjTv.getString("title");
                                    StrTvQuestionsub_title = jobjTv.getString("sub_title");
                                    JSONArray jarray_tv_ques = jobjTv.getJSONArray("question");
                                    if (jarray_tv_ques.length() > 0) {
                                        for (int i = 0; i < jarray_tv_ques.length(); i++) {
                                            JSONObject jobjtv_ques = jarray_tv_ques.getJSONObject(i);
                                            ProductDetails_Pojo pojo = new ProductDetails_Pojo();
                                            if (jobjtv_ques.has("order")) {
                                                pojo.setOrder(jobjtv_ques.getString("order"));
                                            }
                                            pojo.setId(jobjtv_ques.getString("_id"));
                                            pojo.setAmount(jobjtv_ques.getString("amount"));
                                            pojo.setImage(jobjtv_ques.getString("image"));
                                            pojo.setName(jobjtv_ques.getString("name"));
                                            pojo.setSelected(false);
                                            ArraylistTvQuestions.add(pojo);
                                        }
                                    }
                                }
                            }
                            // Titles are set for every group, so a group missing from the reply
                            // leaves its labels holding empty text.
                            TvAccessories.setText(StrAccessoriesQuestiontitle);
                            TvAccessoriesquestion.setText(StrAccessoriesQuestionsub_title);
                            TvDefects.setText(StrDefectsQuestiontitle);
                            TvDefectsQuestion.setText(StrDefectsQuestionsub_title);
                            TvOldage.setText(StrOldageQuestiontitle);
                            TvOldageQuestion.setText(StrOldageQuestionsub_title);
                            TvOutlook.setText(StrOutLookQuestiontitle);
                            TvOutlookQuestion.setText(StrOutLookQuestionsub_title);
                            TvTv.setText(StrTvQuestiontitle);
                            TvTvQuestion.setText(StrTvQuestionsub_title);
                            // The name label changes only when the name is neither empty nor the
                            // text "null"; otherwise it keeps its layout text.
                            if (!Strproduct_name.equalsIgnoreCase("") && !Strproduct_name.equalsIgnoreCase("null")) {
                                TvProductName.setText(Strproduct_name);
                            }

                            if (StrKeySpecification != null) {
                                TvSpecificationValue.setText(StrKeySpecification.toString());
                            }

                            System.out.println("https://www.app-host.example/" + Strproduct_image + "Strproduct_image===============================");
                            if (!Strproduct_image.equalsIgnoreCase("") && !Strproduct_image.equalsIgnoreCase("null")) {
                                // Only spaces are escaped. A path such as "img/my phone.png"
                                // becomes "img/my%20phone.png", and other characters pass through
                                // unchanged. The same image is loaded into three views: the
                                // product image and both switch images.
                                String StrEncodedImage = Strproduct_image.replaceAll(" ", "%20");
                                Picasso.with(ProductDetailActivity.this).load("https://www.app-host.example/" + StrEncodedImage).into(ImSwitchone);
                                Picasso.with(ProductDetailActivity.this).load("https://www.app-host.example/" + StrEncodedImage).into(ImProduct);
                                Picasso.with(ProductDetailActivity.this).load("https://www.app-host.example/" + StrEncodedImage).into(ImSwitchtwo);
                            }

                            // Each non-empty group is sorted by order, bound to its adapter
                            // together with the group's question type, and given this activity as
                            // the adapter's listener. A non-numeric order throws from the
                            // comparator, which ends the parse before the remaining groups are
                            // bound.
                            if (ArraylistAccessoriesQuestions.size() > 0) {
                                Collections.sort(ArraylistAccessoriesQuestions, new sortArrayListComparator());
                                accessoriesQuestionAdapter = new AccessoriesQuestionAdapter(ProductDetailActivity.this, ArraylistAccessoriesQuestions, StrAccessoriesQuestionType);
                                GridViewAccessories.setAdapter(accessoriesQuestionAdapter);
                                GridViewAccessories.setExpanded(true);
                                accessoriesQuestionAdapter.setClickListnerForAccessories(ProductDetailActivity.this);
                            }
                            if (ArraylistDefectsQuestions.size() > 0) {
                                Collections.sort(ArraylistDefectsQuestions, new sortArrayListComparator());
                                DefectsQuestionsAdapter adapter = new DefectsQuestionsAdapter(ProductDetailActivity.this, ArraylistDefectsQuestions, StrDefectsQuestionType);
                                GridViewDefects.setAdapter(adapter);
                                GridViewDefects.setExpanded(true);
                                adapter.setClickListnerForDefects(ProductDetailActivity.this);
                            }
                            if (ArraylistOldageQuestions.size() > 0) {
                                Collections.sort(ArraylistOldageQuestions, new sortArrayListComparator());
                                OldageQuestionAdapter adapter = new OldageQuestionAdapter(ProductDetailActivity.this, ArraylistOldageQuestions, StrOldageQuestionType);
                                GridViewOldage.setAdapter(adapter);
                                GridViewOldage.setExpanded(true);
                                // Single choice mode is set on the oldage, outlook and tv grids.
                                // The chosen answers are tracked in the Selected sets filled from
                                // the adapters' callbacks.
                                GridViewOldage.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                adapter.setClickListnerForOldage(ProductDetailActivity.this);
                            }
                            if (ArraylistOutlookQuestions.size() > 0) {
                                Collections.sort(ArraylistOutlookQuestions, new sortArrayListComparator());
                                outlookadapter = new OutLookQuestionAdapter(ProductDetailActivity.this, ArraylistOutlookQuestions, StrOutLookQuestionType);
                                GridViewOutlook.setAdapter(outlookadapter);
                                GridViewOutlook.setExpanded(true);
                                GridViewOutlook.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                outlookadapter.setClickListnerForOutlook(ProductDetailActivity.this);
                            }
                            if (ArraylistTvQuestions.size() > 0) {
                                Collections.sort(ArraylistTvQuestions, new sortArrayListComparator());
                                tvQuestionsAdapter = new TvQuestionsAdapter(ProductDetailActivity.this, ArraylistTvQuestions, StrTvQuestionType);
                                GridViewTv.setAdapter(tvQuestionsAdapter);
                                GridViewTv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                GridViewTv.setExpanded(true);
                                tvQuestionsAdapter.setClickListnerForTv(ProductDetailActivity.this);
                            }
                            // Reached only when every step above has succeeded, so the product
                            // layout appears only with fully parsed data.
                            RelProductLayout.setVisibility(View.VISIBLE);
                            RelNoInternet.setVisibility(View.GONE);
                        } else {
                            RelNoInternet.setVisibility(View.VISIBLE);
                            RelProductLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                cShowProgress.hideProgress();

            }

            // A transport failure hides the progress view and changes no layout, so the screen
            // stays as init left it.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("ProductDetailsError", t.getMessage());
                cShowProgress.hideProgress();
            }
        });
    }

    /**
     * Every button and the toggle share this handler, keyed by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.BtnBack:
                finish();
                break;
            case R.id.BtnNext:
                // The toggle text decides the path. "Yes" always walks the panels through
                // SwitchType, while "No" applies the switch_off rule. A switch_off that is not a
                // plain whole number, such as "12.5", makes Integer.valueOf throw inside this
                // click handler.
                System.out.println(StrCheckSwitch + "==========" + Strswitch_off);
                if (StrCheckSwitch.equalsIgnoreCase("No")) {
                    // switch_off is read as a whole number. Below 100 walks the question panels,
                    // exactly 100 prices at once with "No", and above 100 Next does nothing. For
                    // example "40" or no switch_off leads to the panels and "100" straight to
                    // EvaluateAmount.
                    if (Strswitch_off.isEmpty() || Integer.valueOf(Strswitch_off) < 100) {
                        SwitchType();
                    } else if (Integer.valueOf(Strswitch_off) == 100) {
                        // Only this path sends the toggle's text, "No", to the pricing call. Every
                        // EvaluateAmount call from SwitchType passes an empty string instead.
                        EvaluateAmount(StrCheckSwitch);
                    }
                } else if (StrCheckSwitch.equalsIgnoreCase("Yes")) {
                    SwitchType();
                }
                break;
            // The click has already flipped the toggle, so setChecked only restates that state.
            // StrCheckSwitch copies it as "Yes" or "No" for the next press of Next.
            case R.id.Tb_toggle:
                if (Tb_toggle.isChecked()) {
                    System.out.println();
                    StrCheckSwitch = "Yes";
                    Tb_toggle.setChecked(true);
                } else {
                    StrCheckSwitch = "No";
                    Tb_toggle.setChecked(false);
                }
                break;
            // Walks back one panel by checking which panel is visible, in the order outlook,
            // oldage, defects, accessories, tv. Each branch shows the first existing earlier group
            // and hides the rest. Landing on the switch panel restores the single-button bar.
            case R.id.BtnPrevious:

                if (RelLayoutOutLook.getVisibility() == View.VISIBLE) {
                    System.out.println("RelLayoutOutLook   previous    is    visible");
                    // Applies the same invoice rule as Next from accessories: once any defect is
                    // chosen, the invoice entry is removed from the accessories set. Pressing
                    // Previous therefore changes the saved selection as well as the panel.
                    if (SelectedDefects.size() > 0) {
                        SelectedAccessories.remove("Invoice (Original Bill copy)");
                    }

                    // With the invoice entry held, Next from accessories goes to oldage, and back
                    // from outlook tries oldage first, then defects, accessories and the switch
                    // panel. Without the invoice entry, oldage is skipped and the search starts at
                    // defects.
                    if (SelectedAccessories.contains("Invoice (Original Bill copy)")) {
                        if (ArraylistOldageQuestions.size() > 0) {
                            RelLayoutSwitch.setVisibility(View.GONE);
                            RelLayoutAccessories.setVisibility(View.GONE);
                            RelLayoutDefectsQuestion.setVisibility(View.GONE);
                            RelLayoutOldage.setVisibility(View.VISIBLE);
                            RelLayoutOutLook.setVisibility(View.GONE);
                            linNextPrevious.setWeightSum(2);
                            BtnPrevious.setVisibility(View.VISIBLE);

                        } else if (ArraylistDefectsQuestions.size() > 0) {
                            RelLayoutSwitch.setVisibility(View.GONE);
                            RelLayoutAccessories.setVisibility(View.GONE);
                            RelLayoutDefectsQuestion.setVisibility(View.VISIBLE);
                            RelLayoutOldage.setVisibility(View.GONE);
                            RelLayoutOutLook.setVisibility(View.GONE);
                            linNextPrevious.setWeightSum(2);
                            BtnPrevious.setVisibility(View.VISIBLE);
                        } else if (ArraylistAccessoriesQuestions.size() > 0) {
                            RelLayoutSwitch.setVisibility(View.GONE);
                            RelLayoutAccessories.setVisibility(View.VISIBLE);
                            RelLayoutDefectsQuestion.setVisibility(View.GONE);
                            RelLayoutOldage.setVisibility(View.GONE);
                            RelLayoutOutLook.setVisibility(View.GONE);
                            linNextPrevious.setWeightSum(2);
                            BtnPrevious.setVisibility(View.VISIBLE);
                        } else {
                            RelLayoutSwitch.setVisibility(View.VISIBLE);
                            RelLayoutAccessories.setVisibility(View.GONE);
                            RelLayoutDefectsQuestion.setVisibility(View.GONE);
                            RelLayoutOldage.setVisibility(View.GONE);
                            RelLayoutOutLook.setVisibility(View.GONE);
                            linNextPrevious.setWeightSum(1);
                            BtnPrevious.setVisibility(View.GONE);
                        }

                    } else if (ArraylistDefectsQuestions.size() > 0) {
                        RelLayoutSwitch.setVisibility(View.GONE);
                        RelLayoutAccessories.setVisibility(View.GONE);
                        RelLayoutDefectsQuestion.setVisibility(View.VISIBLE);
                        RelLayoutOldage.setVisibility(View.GONE);
                        RelLayoutOutLook.setVisibility(View.GONE);
                        linNextPrevious.setWeightSum(2);
                        BtnPrevious.setVisibility(View.VISIBLE);
                    } else if (ArraylistAccessoriesQuestions.size() > 0) {
                        RelLayoutSwitch.setVisibility(View.GONE);
                        RelLayoutAccessories.setVisibility(View.VISIBLE);
                        RelLayoutDefectsQuestion.setVisibility(View.GONE);
                        RelLayoutOldage.setVisibility(View.GONE);
                        RelLayoutOutLook.setVisibility(View.GONE);
                        linNextPrevious.setWeightSum(2);
                        BtnPrevious.setVisibility(View.VISIBLE);
                    } else {
                        RelLayoutSwitch.setVisibility(View.VISIBLE);
                        RelLayoutAccessories.setVisibility(View.GONE);
                        RelLayoutDefectsQuestion.setVisibility(View.GONE);
                        RelLayoutOldage.setVisibility(View.GONE);
                        RelLayoutOutLook.setVisibility(View.GONE);
                        linNextPrevious.setWeightSum(1);
                        BtnPrevious.setVisibility(View.GONE);
                    }
                } else if (RelLayoutOldage.getVisibility() == View.VISIBLE) {
                    // Back from oldage shows defects if that group exists, else accessories, else
                    // the switch panel. The oldage selection is kept.
                    if (ArraylistDefectsQuestions.size() > 0) {
                        System.out.println("RelLayoutOldage   previous     is    visible");
                        RelLayoutSwitch.setVisibility(View.GONE);
                        RelLayoutAccessories.setVisibility(View.GONE);
                        RelLayoutDefectsQuestion.setVisibility(View.VISIBLE);
                        RelLayoutOldage.setVisibility(View.GONE);
                        RelLayoutOutLook.setVisibility(View.GONE);
                        linNextPrevious.setWeightSum(2);
                        BtnPrevious.setVisibility(View.VISIBLE);
                    } else if (ArraylistAccessoriesQuestions.size() > 0) {
                        System.out.println("RelLayoutOldage   previous     is    visible");
                        RelLayoutSwitch.setVisibility(View.GONE);
                        RelLayoutAccessories.setVisibility(View.VISIBLE);
                        RelLayoutDefectsQuestion.setVisibility(View.GONE);
                        RelLayoutOldage.setVisibility(View.GONE);
                        RelLayoutOutLook.setVisibility(View.GONE);
                        linNextPrevious.setWeightSum(2);
                        BtnPrevious.setVisibility(View.VISIBLE);
                    } else {
                        System.out.println("RelLayoutOldage   previous     is    visible");
                        RelLayoutSwitch.setVisibility(View.VISIBLE);
                        RelLayoutAccessories.setVisibility(View.GONE);
                        RelLayoutDefectsQuestion.setVisibility(View.GONE);
                        RelLayoutOldage.setVisibility(View.GONE);
                        RelLayoutOutLook.setVisibility(View.GONE);
                        linNextPrevious.setWeightSum(1);
                        BtnPrevious.setVisibility(View.GONE);
                    }
                } else if (RelLayoutDefectsQuestion.getVisibility() == View.VISIBLE) {
                    // Both branches give the same result: accessories when that group exists,
                    // otherwise the switch panel with the single-button bar. The defect selection
                    // is left untouched.
                    if (SelectedDefects.size() > 0) {
                        if (ArraylistAccessoriesQuestions.size() > 0) {
                            System.out.println("RelLayoutDefectsQuestion   previous     is    visible");
                            RelLayoutSwitch.setVisibility(View.GONE);
                            RelLayoutAccessories.setVisibility(View.VISIBLE);
                            RelLayoutDefectsQuestion.setVisibility(View.GONE);
                            RelLayoutOldage.setVisibility(View.GONE);
                            RelLayoutOutLook.setVisibility(View.GONE);
                            linNextPrevious.setWeightSum(2);
                            BtnPrevious.setVisibility(View.VISIBLE);
                        } else {
                            System.out.println("RelLayoutDefectsQuestion   previous     is    visible");
                            RelLayoutSwitch.setVisibility(View.VISIBLE);
                            RelLayoutAccessories.setVisibility(View.GONE);
                            RelLayoutDefectsQuestion.setVisibility(View.GONE);
                            RelLayoutOldage.setVisibility(View.GONE);
                            RelLayoutOutLook.setVisibility(View.GONE);
                            linNextPrevious.setWeightSum(1);
                            BtnPrevious.setVisibility(View.GONE);
                        }
                    } else {
                        if (ArraylistAccessoriesQuestions.size() > 0) {
                            System.out.println("RelLayoutDefectsQuestion   previous     is    visible");
                            RelLayoutSwitch.setVisibility(View.GONE);
                            RelLayoutAccessories.setVisibility(View.VISIBLE);
                            RelLayoutDefectsQuestion.setVisibility(View.GONE);
                            RelLayoutOldage.setVisibility(View.GONE);
                            RelLayoutOutLook.setVisibility(View.GONE);
                            linNextPrevious.setWeightSum(2);
                            BtnPrevious.setVisibility(View.VISIBLE);
                        } else {
                            System.out.println("RelLayoutDefectsQuestion   previous     is    visible");
                            RelLayoutSwitch.setVisibility(View.VISIBLE);
                            RelLayoutAccessories.setVisibility(View.GONE);
                            RelLayoutDefectsQuestion.setVisibility(View.GONE);
                            RelLayoutOldage.setVisibility(View.GONE);
                            RelLayoutOutLook.setVisibility(View.GONE);
                            linNextPrevious.setWeightSum(1);
                            BtnPrevious.setVisibility(View.GONE);
                        }

                    }


                } else if (RelLayoutAccessories.getVisibility() == View.VISIBLE) {
                    System.out.println("RelLayoutAccessories   previous  is    visible");
                    // Back from accessories always returns to the switch panel.
                    RelLayoutSwitch.setVisibility(View.VISIBLE);
                    RelLayoutAccessories.setVisibility(View.GONE);
                    RelLayoutDefectsQuestion.setVisibility(View.GONE);
                    RelLayoutOldage.setVisibility(View.GONE);
                    RelLayoutOutLook.setVisibility(View.GONE);
                    linNextPrevious.setWeightSum(1);
                    BtnPrevious.setVisibility(View.GONE);
                } else if (RelLayoutTvQuestion.getVisibility() == View.VISIBLE) {
                    // Tv follows outlook, else accessories, else the switch panel when tv is the
                    // only question group.
                    RelLayoutTvQuestion.setVisibility(View.GONE);
                    if (ArraylistOutlookQuestions.size() > 0) {
                        RelLayoutOutLook.setVisibility(View.VISIBLE);
                    } else if (ArraylistAccessoriesQuestions.size() > 0) {
                        RelLayoutAccessories.setVisibility(View.VISIBLE);
                    } else {
                        RelLayoutSwitch.setVisibility(View.VISIBLE);
                        linNextPrevious.setWeightSum(1);
                        BtnPrevious.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }


    /**
     * Records the accessory the adapter reports. A status of "true" adds StrId to the set and
     * anything else removes it, then the JSON is rebuilt. postAccessoriesValues compares set
     * entries with item names, and the navigation looks for the entry "Invoice (Original Bill
     * copy)", so the value passed as StrId is used as a name here. Both branches of the type check
     * make the same call.
     */
    @Override
    public void selectedAccessories(ArrayList<String> SelectedAccessoriesArraylist, String status, String StrAccessoriesSelected, String StrId) {
        StrCheckInvoice = StrAccessoriesSelected;
        if (status.equalsIgnoreCase("true")) {
            SelectedAccessories.add(StrId);
        } else {
            SelectedAccessories.remove(StrId);
        }

        if (StrAccessoriesQuestionType.equalsIgnoreCase("1")) {

            postAccessoriesValues(SelectedAccessories, StrAccessoriesQuestionType);

        } else {
            postAccessoriesValues(SelectedAccessories, StrAccessoriesQuestionType);

        }
        System.out.println(SelectedAccessories.size() + ("----------------------selectedAcessories"));

    }

    /**
     * Builds the defects payload from the chosen set. For type "1" the array is rebuilt with one
     * {_id, amount, name} object per chosen item, in the sorted list's order. For example, chosen
     * ids d5 and d2 over a list d1, d2, d5 give [d2, d5]. Ids match without regard to case. For
     * other types each match overwrites the single object, so the last chosen item in list order
     * wins, and the object is not reset when nothing matches.
     */
    public void postDefectValues(HashSet<String> SelectedDefects, String StrDefectsQuestionType) {
        if (StrDefectsQuestionType.equalsIgnoreCase("1")) {

            // Starting a new array on each call makes deselected items drop out, and an empty set
            // yields an empty array.
            JArraySelectedDefects = new JSONArray();
            if (ArraylistDefectsQuestions.size() > 0) {

                Object[] selectedEntries = SelectedDefects.toArray();

                for (int i = 0; i < ArraylistDefectsQuestions.size(); i++) {
                    for (int j = 0; j < selectedEntries.length; j++) {

                        if (selectedEntries[j].toString().equalsIgnoreCase(ArraylistDefectsQuestions.get(i).getId())) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("_id", ArraylistDefectsQuestions.get(i).getId());
                                jsonObject.put("amount", ArraylistDefectsQuestions.get(i).getAmount());
                                jsonObject.put("name", ArraylistDefectsQuestions.get(i).getName());
                                JArraySelectedDefects.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

                System.out.println(JArraySelectedDefects + "===========================");

            }


        } else {
            Object[] selectedEntries = SelectedDefects.toArray();

            for (int i = 0; i < ArraylistDefectsQuestions.size(); i++) {
                for (int j = 0; j < selectedEntries.length; j++) {

                    if (selectedEntries[j].toString().equalsIgnoreCase(ArraylistDefectsQuestions.get(i).getId())) {
                        try {
                            JObjectSelectedDefects = new JSONObject();
                            JObjectSelectedDefects.put("_id", ArraylistDefectsQuestions.get(i).getId());
                            JObjectSelectedDefects.put("amount", ArraylistDefectsQuestions.get(i).getAmount());
                            JObjectSelectedDefects.put("name", ArraylistDefectsQuestions.get(i).getName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }

    /**
     * Builds the oldage payload the same way as the defects payload, but each entry carries every
     * item field plus a nested old_age object taken from the item's OldAgePojo. In the type "1"
     * branch only, an answer whose old_age hide is exactly "1" also removes "excellent" from the
     * outlook list; the single-object branch never changes that list.
     */
    public void postOldageValue(HashSet<String> SelectedOldage, String StrOldageQuestionType) {
        if (StrOldageQuestionType.equalsIgnoreCase("1")) {

            JArraySelectedOldage = new JSONArray();
            if (ArraylistOldageQuestions.size() > 0) {

                Object[] selectedEntries = SelectedOldage.toArray();

                for (int i = 0; i < ArraylistOldageQuestions.size(); i++) {
                    for (int j = 0; j < selectedEntries.length; j++) {


                        if (selectedEntries[j].toString().equalsIgnoreCase(ArraylistOldageQuestions.get(i).getId())) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("action", ArraylistOldageQuestions.get(i).getAction());
                                jsonObject.put("amount", ArraylistOldageQuestions.get(i).getAmount());
                                jsonObject.put("name", ArraylistOldageQuestions.get(i).getName());
                                jsonObject.put("old_age_id", ArraylistOldageQuestions.get(i).getOld_age_id());
                                jsonObject.put("order", ArraylistOldageQuestions.get(i).getOrder());
                                jsonObject.put("image", ArraylistOldageQuestions.get(i).getImage());
                                jsonObject.put("_id", ArraylistOldageQuestions.get(i).getId());
                                jsonObject.put("hide", ArraylistOldageQuestions.get(i).getHide());
                                jsonObject.put("invoice_id", ArraylistOldageQuestions.get(i).getInvoice_id());
                                OldAgePojo oldAgePojo = ArraylistOldageQuestions.get(i).getOld_age();
                                JSONObject oldageJsonObj = new JSONObject();
                                oldageJsonObj.put("action", oldAgePojo.getAction());
                                oldageJsonObj.put("hide", oldAgePojo.getHide());
                                oldageJsonObj.put("invoice_id", oldAgePojo.getInvoice_id());
                                oldageJsonObj.put("name", oldAgePojo.getName());
                                oldageJsonObj.put("old_age_id", oldAgePojo.getOld_age_id());
                                oldageJsonObj.put("image", oldAgePojo.getImage());
                                jsonObject.put("old_age", oldageJsonObj);

                                JArraySelectedOldage.put(jsonObject);

                                // An old-age answer marked hide drops the "excellent" outlook option
                                if ("1".equals(oldAgePojo.getHide())) {
                                    for (int k = 0; k < ArraylistOutlookQuestions.size(); k++) {
                                        if (ArraylistOutlookQuestions.get(k).getName().equalsIgnoreCase("excellent")) {
                                            ArraylistOutlookQuestions.remove(k);
                                        }
                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

                System.out.println(JArraySelectedAccessories + "===========================");

            }


        } else {
            Object[] selectedEntries = SelectedOldage.toArray();

            for (int i = 0; i < ArraylistOldageQuestions.size(); i++) {
                for (int j = 0; j < selectedEntries.length; j++) {

                    if (selectedEntries[j].toString().equalsIgnoreCase(ArraylistOldageQuestions.get(i).getId())) {
                        try {

                            JObjectSelectedOldage = new JSONObject();
                            JObjectSelectedOldage.put("action", ArraylistOldageQuestions.get(i).getAction());
                            JObjectSelectedOldage.put("amount", ArraylistOldageQuestions.get(i).getAmount());
                            JObjectSelectedOldage.put("name", ArraylistOldageQuestions.get(i).getName());
                            JObjectSelectedOldage.put("old_age_id", ArraylistOldageQuestions.get(i).getOld_age_id());
                            JObjectSelectedOldage.put("order", ArraylistOldageQuestions.get(i).getOrder());
                            JObjectSelectedOldage.put("image", ArraylistOldageQuestions.get(i).getImage());
                            JObjectSelectedOldage.put("_id", ArraylistOldageQuestions.get(i).getId());
                            JObjectSelectedOldage.put("hide", ArraylistOldageQuestions.get(i).getHide());
                            JObjectSelectedOldage.put("invoice_id", ArraylistOldageQuestions.get(i).getInvoice_id());
                            OldAgePojo oldAgePojo = ArraylistOldageQuestions.get(i).getOld_age();
                            JSONObject oldageJsonObj = new JSONObject();
                            oldageJsonObj.put("action", oldAgePojo.getAction());
                            oldageJsonObj.put("hide", oldAgePojo.getHide());
                            oldageJsonObj.put("invoice_id", oldAgePojo.getInvoice_id());
                            oldageJsonObj.put("name", oldAgePojo.getName());
                            oldageJsonObj.put("old_age_id", oldAgePojo.getOld_age_id());
                            oldageJsonObj.put("image", oldAgePojo.getImage());
                            JObjectSelectedOldage.put("old_age", oldageJsonObj);
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }

    /**
     * Builds the outlook payload in the same two ways, with every item field and a nested
     * condition object. Only items currently in ArraylistOutlookQuestions can match. For type "1",
     * an answer removed along with the "excellent" option is therefore left out of the rebuilt
     * array, even if its id is still in the set.
     */
    public void postOutlookValue(HashSet<String> SelectedOutlook, String StrOutLookQuestionType) {
        if (StrOutLookQuestionType.equalsIgnoreCase("1")) {

            JArraySelectedOutlook = new JSONArray();
            if (ArraylistOutlookQuestions.size() > 0) {

                Object[] selectedEntries = SelectedOutlook.toArray();

                for (int i = 0; i < ArraylistOutlookQuestions.size(); i++) {
                    for (int j = 0; j < selectedEntries.length; j++) {

                        if (selectedEntries[j].toString().equalsIgnoreCase(ArraylistOutlookQuestions.get(i).getId())) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("action", ArraylistOutlookQuestions.get(i).getAction());
                                jsonObject.put("amount", ArraylistOutlookQuestions.get(i).getAmount());
                                jsonObject.put("name", ArraylistOutlookQuestions.get(i).getName());
                                jsonObject.put("condition_id", ArraylistOutlookQuestions.get(i).getCondition_id());
                                jsonObject.put("order", ArraylistOutlookQuestions.get(i).getOrder());
                                jsonObject.put("image", ArraylistOutlookQuestions.get(i).getImage());
                                ConditionPojo conditionPojo = ArraylistOutlookQuestions.get(i).getCondition();
                                JSONObject jsonConditionObj = new JSONObject();
                                jsonConditionObj.put("name", conditionPojo.getName());
                                jsonConditionObj.put("action", conditionPojo.getAction());
                                jsonConditionObj.put("condition_id", conditionPojo.getCondition_id());
                                jsonConditionObj.put("hide", conditionPojo.getHide());
                                jsonConditionObj.put("image", conditionPojo.getImage());
                                jsonConditionObj.put("invoice_id", conditionPojo.getInvoice_id());
                                jsonObject.put("condition", jsonConditionObj);
                                jsonObject.put("_id", ArraylistOutlookQuestions.get(i).getId());
                                jsonObject.put("hide", ArraylistOutlookQuestions.get(i).getHide());
                                jsonObject.put("invoice_id", ArraylistOutlookQuestions.get(i).getInvoice_id());
                                JArraySelectedOutlook.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
                System.out.println(JArraySelectedOutlook + "===========================");

            }


        } else {
            Object[] selectedEntries = SelectedOutlook.toArray();

            for (int i = 0; i < ArraylistOutlookQuestions.size(); i++) {
                for (int j = 0; j < selectedEntries.length; j++) {


                    if (selectedEntries[j].toString().equalsIgnoreCase(ArraylistOutlookQuestions.get(i).getId())) {
                        try {
                            JObjectSelectedOutlook = new JSONObject();
                            JObjectSelectedOutlook.put("action", ArraylistOutlookQuestions.get(i).getAction());
                            JObjectSelectedOutlook.put("amount", ArraylistOutlookQuestions.get(i).getAmount());
                            JObjectSelectedOutlook.put("name", ArraylistOutlookQuestions.get(i).getName());
                            JObjectSelectedOutlook.put("condition_id", ArraylistOutlookQuestions.get(i).getCondition_id());
                            JObjectSelectedOutlook.put("order", ArraylistOutlookQuestions.get(i).getOrder());
                            JObjectSelectedOutlook.put("image", ArraylistOutlookQuestions.get(i).getImage());
                            JObjectSelectedOutlook.put("_id", ArraylistOutlookQuestions.get(i).getId());
                            JObjectSelectedOutlook.put("hide", ArraylistOutlookQuestions.get(i).getHide());
                            JObjectSelectedOutlook.put("invoice_id", ArraylistOutlookQuestions.get(i).getInvoice_id());
                            ConditionPojo conditionPojo = ArraylistOutlookQuestions.get(i).getCondition();
                            JSONObject jsonConditionObj = new JSONObject();
                            jsonConditionObj.put("name", conditionPojo.getName());
                            jsonConditionObj.put("action", conditionPojo.getAction());
                            jsonConditionObj.put("condition_id", conditionPojo.getCondition_id());
                            jsonConditionObj.put("hide", conditionPojo.getHide());
                            jsonConditionObj.put("image", conditionPojo.getImage());
                            jsonConditionObj.put("invoice_id", conditionPojo.getInvoice_id());
                            JObjectSelectedOutlook.put("condition", jsonConditionObj);
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }

    /**
     * Builds the accessories payload, matching set entries against item names rather than ids,
     * without regard to case, so an entry "charger" selects an item named "Charger". Type "1"
     * entries carry _id, amount, name, order and image. The single object for other types carries
     * only _id, amount and name.
     */
    public void postAccessoriesValues(HashSet<String> SelectedAccessories, String StrAccessoriesQuestionType) {
        if (StrAccessoriesQuestionType.equalsIgnoreCase("1")) {

            JArraySelectedAccessories = new JSONArray();
            if (ArraylistAccessoriesQuestions.size() > 0) {

                Object[] selectedEntries = SelectedAccessories.toArray();

                for (int i = 0; i < ArraylistAccessoriesQuestions.size(); i++) {
                    for (int j = 0; j < selectedEntries.length; j++) {

                        if (selectedEntries[j].toString().equalsIgnoreCase(ArraylistAccessoriesQuestions.get(i).getName())) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("_id", ArraylistAccessoriesQuestions.get(i).getId());
                                jsonObject.put("amount", ArraylistAccessoriesQuestions.get(i).getAmount());
                                jsonObject.put("name", ArraylistAccessoriesQuestions.get(i).getName());
                                jsonObject.put("order", ArraylistAccessoriesQuestions.get(i).getOrder());
                                jsonObject.put("image", ArraylistAccessoriesQuestions.get(i).getImage());
                                JArraySelectedAccessories.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
                System.out.println(JArraySelectedAccessories + "===========================");

            }


        } else {
            Object[] selectedEntries = SelectedAccessories.toArray();

            for (int i = 0; i < ArraylistAccessoriesQuestions.size(); i++) {
                for (int j = 0; j < selectedEntries.length; j++) {


                    if (selectedEntries[j].toString().equalsIgnoreCase(ArraylistAccessoriesQuestions.get(i).getName())) {
                        try {
                            JObjectSelectedAccessories = new JSONObject();
                            JObjectSelectedAccessories.put("_id", ArraylistAccessoriesQuestions.get(i).getId());
                            JObjectSelectedAccessories.put("amount", ArraylistAccessoriesQuestions.get(i).getAmount());
                            JObjectSelectedAccessories.put("name", ArraylistAccessoriesQuestions.get(i).getName());
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }


    /**
     * Updates the defects set from the tap and rebuilds its payload, then sets the invoice flag on
     * each accessory. The type argument used is the adapter's, not the field of the same name.
     * With at least one defect chosen, any accessory whose name contains "Invoice (Original Bill
     * copy)" is flagged and all others are cleared. The accessories grid is then redrawn if it
     * exists.
     */
    @Override
    public void selectedDefects(ArrayList<String> SelectedDefectsArraylist, String status, String StrId, String StrDefectsQuestionType) {

        if (status.equalsIgnoreCase("true")) {
            SelectedDefects.add(StrId);

        } else {
            SelectedDefects.remove(StrId);
        }
        if (StrDefectsQuestionType.equalsIgnoreCase("1")) {
            postDefectValues(SelectedDefects, StrDefectsQuestionType);

        } else {
            postDefectValues(SelectedDefects, StrDefectsQuestionType);

        }
        if (SelectedDefects.size() > 0) {

            if (ArraylistAccessoriesQuestions.size() > 0) {
                for (int i = 0; i < ArraylistAccessoriesQuestions.size(); i++) {
                    if (ArraylistAccessoriesQuestions.get(i).getName().contains("Invoice (Original Bill copy)")) {
                        ArraylistAccessoriesQuestions.get(i).setInvoice_Status(true);
                    } else {
                        ArraylistAccessoriesQuestions.get(i).setInvoice_Status(false);
                    }
                }
                System.out.println(ArraylistAccessoriesQuestions.size());


                System.out.println("check my data=============================");
            }
        } else {
            // With no defect chosen, every accessory loses the invoice flag, including the invoice
            // item.
            for (int i = 0; i < ArraylistAccessoriesQuestions.size(); i++) {
                ArraylistAccessoriesQuestions.get(i).setInvoice_Status(false);
            }
        }

        if (accessoriesQuestionAdapter != null) {
            accessoriesQuestionAdapter.notifyDataSetChanged();
        }
        System.out.println(SelectedDefects.size() + ("----------------------selectedAcessories"));


    }

    /**
     * Updates the oldage set, then reshapes the outlook list according to the chosen answer before
     * rebuilding the oldage payload.
     */
    @Override
    public void selectedOldage(ProductDetails_Pojo SelectedOldagePojo, String status, String StrId, String StrOldageQuestionType) {

        if (StrOldageQuestionType.equalsIgnoreCase("1")) {
            if (status.equalsIgnoreCase("true")) {
                SelectedOldage.add(StrId);
            } else {
                SelectedOldage.remove(StrId);
            }
        } else {
            // For single-answer types the set is emptied first, so tapping a second answer
            // replaces the first. The status argument is ignored on this path.
            SelectedOldage.clear();
            SelectedOldage.add(StrId);
        }

        // When the answer's old_age has no hide value, "excellent" is removed from the current
        // list. With any hide value, the full parsed list returns from
        // TotalArraylistOutlookQuestions, which brings back the unselected original first item in
        // place of the preselected copy. For oldage type "1" with hide "1", postOldageValue below
        // then removes "excellent" again.
        if (SelectedOldagePojo.getOld_age().getHide() == null) {

            ArrayList<ProductDetails_Pojo> ArrayListTempOutLookQuestion = new ArrayList<ProductDetails_Pojo>();
            ArrayListTempOutLookQuestion.addAll(ArraylistOutlookQuestions);
            for (int i = 0; i < ArraylistOutlookQuestions.size(); i++) {
                if (ArraylistOutlookQuestions.get(i).getName().equalsIgnoreCase("excellent")) {
                    ArrayListTempOutLookQuestion.remove(i);
                }
            }
            ArraylistOutlookQuestions.clear();
            ArraylistOutlookQuestions.addAll(ArrayListTempOutLookQuestion);
            Collections.sort(ArraylistOutlookQuestions, new sortArrayListComparator());


        } else {
            ArraylistOutlookQuestions.clear();
            ArraylistOutlookQuestions.addAll(TotalArraylistOutlookQuestions);
            Collections.sort(ArraylistOutlookQuestions, new sortArrayListComparator());

        }
        // Redrawn only when the outlook grid was built.
        if (outlookadapter != null) {

            outlookadapter.notifyDataSetChanged();
        }

        if (StrOldageQuestionType.equalsIgnoreCase("1")) {
            postOldageValue(SelectedOldage, StrOldageQuestionType);

        } else {
            postOldageValue(SelectedOldage, StrOldageQuestionType);

        }
    }

    /**
     * Updates the outlook set from the tap, keeping only the latest answer unless the adapter's
     * type is "1", then rebuilds the outlook payload. Only a tap fills the set; the preselected
     * first item alone leaves it empty.
     */
    @Override
    public void selectedOutlook(ArrayList<String> SelectedOutlookArraylist, String status, String StrId, String StrOutlookQuestionType) {

        if (StrOutlookQuestionType.equalsIgnoreCase("1")) {
            if (status.equalsIgnoreCase("true")) {
                SelectedOutlook.add(StrId);

            } else {
                SelectedOutlook.remove(StrId);
            }
        } else {
            SelectedOutlook.clear();
            SelectedOutlook.add(StrId);
        }
        if (StrOutlookQuestionType.equalsIgnoreCase("1")) {

            postOutlookValue(SelectedOutlook, StrOutlookQuestionType);

        } else {
            postOutlookValue(SelectedOutlook, StrOutlookQuestionType);

        }
    }


    /**
     * Sends the product fields, the toggle text given by the caller and the five answer payloads
     * to the pricing endpoint. The argument shadows the field of the same name, so SwitchType's
     * calls send an empty string even when the toggle reads "Yes". No progress view is shown, and
     * each call queues a new request.
     */
    public void EvaluateAmount(String StrCheckSwitch) {

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        System.out.println("lets check ur data");
        System.out.println(StrId + "=====StrId=================");
        System.out.println(Strproduct_name + "=====Strproduct_name=================");
        System.out.println(Strproduct_image + "=====Strproduct_image=================");
        System.out.println(StrCheckSwitch + "=====Strswitch_off=================");
        System.out.println(StrCategory_name + "=====StrCategory_name=================");
        System.out.println(JArraySelectedAccessories + "=====JArraySelectedAccessories=================");
        System.out.println(JArraySelectedDefects + "=====JArraySelectedDefects=================");
        System.out.println(JObjectSelectedOldage + "=====JObjectSelectedOldage=================");
        System.out.println(JObjectSelectedOutlook + "=====JObjectSelectedOutlook=================");


        // Accessories and defects go as arrays, and oldage, outlook and tv as single objects,
        // whatever question types the product uses.
        Call<ResponseBody> call = apiService.getAmount(StrId, Strproduct_name, Strproduct_image, StrCheckSwitch, StrCategory_name, JArraySelectedAccessories, JArraySelectedDefects, JObjectSelectedOldage, JObjectSelectedOutlook,JObjectSelectedTv);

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

                    if (response.body() != null) {
                        String Str_response = response.body().string();
                        System.out.println(Str_response + "Str_response================");
                        JSONObject jsono = new JSONObject(Str_response);
                        String StrStatus = jsono.getString("status");
                        // Throws when the response has no "message"
                        jsono.getString("message");

                        // On status "1", the reply's totals and product fields replace the local
                        // ones and are handed to the terms screen. Any other status shows the
                        // unavailable popup. A key missing from data throws, is logged by the
                        // catch, and nothing opens.
                        if (StrStatus.equalsIgnoreCase("1")) {
                            JSONObject jobj = jsono.getJSONObject("data");
                            StrTotalPrice = jobj.getString("totalprice");
                            StrOrderId = jobj.getString("order_id");
                            Strproduct_image = jobj.getString("product_image");
                            Strproduct_name = jobj.getString("product_name");
                            // The terms screen receives the price, order id, image and name from
                            // the reply and the category id from the details reply, under these
                            // keys; it has to read the same names.
                            Intent intent = new Intent(ProductDetailActivity.this, TermsAndCondition.class);
                            intent.putExtra("StrTotalPrice", StrTotalPrice);
                            intent.putExtra("StrOrderId", StrOrderId);
                            intent.putExtra("Strproduct_image", Strproduct_image);
                            intent.putExtra("Strproduct_name", Strproduct_name);
                            intent.putExtra("StrCategoryID", StrCategoryID);
                            startActivity(intent);
                        } else {
                            productUnAvailableAlert();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // A transport failure does nothing, so the user stays on the current panel with no
            // message.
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
     * Shows the shared popup layout with its title and body replaced by the "oops" and
     * product-unavailable strings, and the close icon dismisses it. requestWindowFeature has to
     * come before setContentView, as Android requires, and the views are looked up only after the
     * content is set.
     */
    private void productUnAvailableAlert() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.success_popup);
        ImageView img_close = dialog.findViewById(R.id.ImClose);
        TextView TvTitle = dialog.findViewById(R.id.TvThanks);
        TextView TvEligible = dialog.findViewById(R.id.TvEligible);
        TvTitle.setText(getResources().getString(R.string.oops));
        TvEligible.setText(getResources().getString(R.string.product_unavailable));
        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The same popup as productUnAvailableAlert, with a different body string.
     */
    private void InconvinenceAlert() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.success_popup);
        ImageView img_close = dialog.findViewById(R.id.ImClose);
        TextView TvTitle = dialog.findViewById(R.id.TvThanks);
        TextView TvEligible = dialog.findViewById(R.id.TvEligible);
        TvTitle.setText(getResources().getString(R.string.oops));
        TvEligible.setText(getResources().getString(R.string.your_nt));
        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Only logs for one id and ignores all others. Accessory selections reach the activity through
     * selectedAccessories instead.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (view.getId()) {
            case R.id.GridViewAccessories:
                System.out.println("baba===========================");
                break;
            default:
                break;

        }

    }

    /**
     * Updates the tv set like the other single-or-multiple callbacks, but decides by the field
     * StrTvQuestionType rather than the type argument the adapter passes.
     */
    @Override
    public void selectedTvList(ArrayList<String> SelectedTvArraylist, String status, String StrId, String StrQuestionType) {

        if (StrTvQuestionType.equalsIgnoreCase("1")) {
            if (status.equalsIgnoreCase("true")) {
                SelectedTv.add(StrId);
            } else {
                SelectedTv.remove(StrId);
            }
        } else {
            SelectedTv.clear();
            SelectedTv.add(StrId);
        }

        if (StrTvQuestionType.equalsIgnoreCase("1")) {
            postTvValue(SelectedTv, StrTvQuestionType);

        } else {
            postTvValue(SelectedTv, StrTvQuestionType);

        }
    }

    /**
     * Reads the fields SelectedTv and StrTvQuestionType, not its own parameters, which differ from
     * them only in letter case. Each entry carries action, amount and name. Tv parsing never sets
     * an action, so that value is whatever a new pojo holds. As in the other builders, type "1"
     * rebuilds the array and other types overwrite the single object.
     */
    private void postTvValue(HashSet<String> selectedTv, String strTvQuestionType) {

        if (StrTvQuestionType.equalsIgnoreCase("1")) {
            JArraySelectedTv = new JSONArray();
            if (ArraylistTvQuestions.size() > 0) {
                Object[] selectedEntries = SelectedTv.toArray();

                for (int i = 0; i < ArraylistTvQuestions.size(); i++) {
                    for (int j = 0; j < selectedEntries.length; j++) {

                        if (selectedEntries[j].toString().equalsIgnoreCase(ArraylistTvQuestions.get(i).getId())) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("action", ArraylistTvQuestions.get(i).getAction());
                                jsonObject.put("amount", ArraylistTvQuestions.get(i).getAmount());
                                jsonObject.put("name", ArraylistTvQuestions.get(i).getName());
                                JArraySelectedTv.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

            }
        } else {
            Object[] selectedEntries = SelectedTv.toArray();
            for (int i = 0; i < ArraylistTvQuestions.size(); i++) {
                for (int j = 0; j < selectedEntries.length; j++) {

                    if (selectedEntries[j].toString().equalsIgnoreCase(ArraylistTvQuestions.get(i).getId())) {
                        try {

                            JObjectSelectedTv = new JSONObject();
                            JObjectSelectedTv.put("action", ArraylistTvQuestions.get(i).getAction());
                            JObjectSelectedTv.put("amount", ArraylistTvQuestions.get(i).getAmount());
                            JObjectSelectedTv.put("name", ArraylistTvQuestions.get(i).getName());

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }

    // Sorts question items by their "order" value, compared as numbers
    public class sortArrayListComparator implements Comparator<ProductDetails_Pojo> {
        /**
         * Integer.parseInt ignores leading zeros, so orders "01" and "1" compare equal, and
         * because Collections.sort is stable, such items keep their existing relative order. An
         * order that is not a whole number, such as "2a", throws NumberFormatException out of the
         * sort.
         */
        @Override
        public int compare(ProductDetails_Pojo u1, ProductDetails_Pojo u2) {
            // Items with orders 1, 2 and 10 come out as 1, 2, 10. An item without an order keeps
            // the empty text and counts as 0, so it comes first.
            return Integer.compare(u1.getOrder().isEmpty() ? 0 : Integer.parseInt(u1.getOrder()), u2.getOrder().isEmpty() ? 0 : Integer.parseInt(u2.getOrder()));
        }
    }

    /**
     * Moves forward from the visible panel. The forward order is switch, defects, accessories,
     * oldage, outlook, tv, skipping empty groups, and when no later group exists the answers are
     * priced at once. Accessories and oldage add invoice rules. Oldage waits for a selection, and
     * outlook waits for one when tv questions follow.
     */
    public void SwitchType() {
        System.out.println("100=======+Yes");
        if (RelLayoutSwitch.getVisibility() == View.VISIBLE) {
            // From the switch panel the first non-empty group is shown. A product with no
            // questions at all is priced on the first press of Next.
            if (ArraylistDefectsQuestions.size() > 0) {
                System.out.println("RelLayoutDefectsQuestion    is    visible");
                RelLayoutSwitch.setVisibility(View.GONE);
                RelLayoutAccessories.setVisibility(View.GONE);
                RelLayoutDefectsQuestion.setVisibility(View.VISIBLE);
                RelLayoutOldage.setVisibility(View.GONE);
                RelLayoutOutLook.setVisibility(View.GONE);

                linNextPrevious.setWeightSum(2);
                BtnPrevious.setVisibility(View.VISIBLE);
                System.out.println(JArraySelectedDefects + "Defects=============list");
            } else if (ArraylistAccessoriesQuestions.size() > 0) {
                System.out.println("RelLayoutSwitch    is    visible");
                RelLayoutSwitch.setVisibility(View.GONE);
                RelLayoutAccessories.setVisibility(View.VISIBLE);
                RelLayoutDefectsQuestion.setVisibility(View.GONE);
                RelLayoutOldage.setVisibility(View.GONE);
                RelLayoutOutLook.setVisibility(View.GONE);
                linNextPrevious.setWeightSum(2);
                BtnPrevious.setVisibility(View.VISIBLE);
            } else if (ArraylistOldageQuestions.size() > 0) {
                System.out.println("RelLayoutOldage    is    visible");
                RelLayoutSwitch.setVisibility(View.GONE);
                RelLayoutAccessories.setVisibility(View.GONE);
                RelLayoutDefectsQuestion.setVisibility(View.GONE);
                RelLayoutOldage.setVisibility(View.VISIBLE);
                RelLayoutOutLook.setVisibility(View.GONE);
                linNextPrevious.setWeightSum(2);
                BtnPrevious.setVisibility(View.VISIBLE);
                System.out.println(JObjectSelectedOldage + "Defects=============list");
            } else if (ArraylistOutlookQuestions.size() > 0) {
                RelLayoutSwitch.setVisibility(View.GONE);
                RelLayoutAccessories.setVisibility(View.GONE);
                RelLayoutDefectsQuestion.setVisibility(View.GONE);
                RelLayoutOldage.setVisibility(View.GONE);
                RelLayoutOutLook.setVisibility(View.VISIBLE);
                linNextPrevious.setWeightSum(2);
                BtnPrevious.setVisibility(View.VISIBLE);
                System.out.println(JObjectSelectedOldage + "Defects=============list");

            } else if (ArraylistTvQuestions.size() > 0) {
                // The other panels are already hidden while the switch panel shows, so only the
                // switch panel needs hiding here.
                RelLayoutSwitch.setVisibility(View.GONE);
                RelLayoutTvQuestion.setVisibility(View.VISIBLE);
                linNextPrevious.setWeightSum(2);
                BtnPrevious.setVisibility(View.VISIBLE);
            } else {
                EvaluateAmount("");
            }

        } else if (RelLayoutDefectsQuestion.getVisibility() == View.VISIBLE) {
            // From defects, Next shows whichever of accessories, oldage, outlook or tv is first
            // non-empty, else prices. Previous is already showing with the two-button bar, so the
            // tv branch leaves both untouched.
            if (ArraylistAccessoriesQuestions.size() > 0) {
                System.out.println("RelLayoutSwitch    is    visible");
                RelLayoutSwitch.setVisibility(View.GONE);
                RelLayoutAccessories.setVisibility(View.VISIBLE);
                RelLayoutDefectsQuestion.setVisibility(View.GONE);
                RelLayoutOldage.setVisibility(View.GONE);
                RelLayoutOutLook.setVisibility(View.GONE);
                linNextPrevious.setWeightSum(2);
                BtnPrevious.setVisibility(View.VISIBLE);
            } else if (ArraylistOldageQuestions.size() > 0) {
                System.out.println("RelLayoutOldage    is    visible");
                RelLayoutSwitch.setVisibility(View.GONE);
                RelLayoutAccessories.setVisibility(View.GONE);
                RelLayoutDefectsQuestion.setVisibility(View.GONE);
                RelLayoutOldage.setVisibility(View.VISIBLE);
                RelLayoutOutLook.setVisibility(View.GONE);
                linNextPrevious.setWeightSum(2);
                BtnPrevious.setVisibility(View.VISIBLE);
                System.out.println(JObjectSelectedOldage + "Defects=============list");
            } else if (ArraylistOutlookQuestions.size() > 0) {
                RelLayoutSwitch.setVisibility(View.GONE);
                RelLayoutAccessories.setVisibility(View.GONE);
                RelLayoutDefectsQuestion.setVisibility(View.GONE);
                RelLayoutOldage.setVisibility(View.GONE);
                RelLayoutOutLook.setVisibility(View.VISIBLE);
                linNextPrevious.setWeightSum(2);
                BtnPrevious.setVisibility(View.VISIBLE);
                System.out.println(JObjectSelectedOldage + "Defects=============list");

            } else if (ArraylistTvQuestions.size() > 0) {
                RelLayoutDefectsQuestion.setVisibility(View.GONE);
                RelLayoutTvQuestion.setVisibility(View.VISIBLE);
            } else {
                EvaluateAmount("");
            }
        } else if (RelLayoutAccessories.getVisibility() == View.VISIBLE) {

            // A chosen defect removes the invoice entry, so after any defect the code below always
            // takes the no-invoice branch. With the invoice entry held, Next goes to oldage,
            // outlook or tv in that order. Without it, oldage is skipped and the outlook list
            // loses its "excellent" item before it shows.
            if (SelectedDefects.size() > 0) {
                SelectedAccessories.remove("Invoice (Original Bill copy)");
            }
            if (SelectedAccessories.contains("Invoice (Original Bill copy)")) {

                if (ArraylistOldageQuestions.size() > 0) {
                    System.out.println("RelLayoutDefectsQuestion    is    visible");
                    RelLayoutSwitch.setVisibility(View.GONE);
                    RelLayoutAccessories.setVisibility(View.GONE);
                    RelLayoutDefectsQuestion.setVisibility(View.GONE);
                    RelLayoutOldage.setVisibility(View.VISIBLE);
                    RelLayoutOutLook.setVisibility(View.GONE);
                    linNextPrevious.setWeightSum(2);
                    BtnPrevious.setVisibility(View.VISIBLE);
                    System.out.println(JArraySelectedDefects + "Defects=============list");
                } else if (ArraylistOutlookQuestions.size() > 0) {
                    System.out.println("RelLayoutDefectsQuestion    is    visible");
                    RelLayoutSwitch.setVisibility(View.GONE);
                    RelLayoutAccessories.setVisibility(View.GONE);
                    RelLayoutDefectsQuestion.setVisibility(View.GONE);
                    RelLayoutOldage.setVisibility(View.GONE);
                    RelLayoutOutLook.setVisibility(View.VISIBLE);
                    linNextPrevious.setWeightSum(2);
                    BtnPrevious.setVisibility(View.VISIBLE);
                    System.out.println(JArraySelectedDefects + "Defects=============list");
                } else if (ArraylistTvQuestions.size() > 0) {
                    // Previous is already visible with the two-button bar from the accessories
                    // panel, so only the two panels change.
                    RelLayoutAccessories.setVisibility(View.GONE);
                    RelLayoutTvQuestion.setVisibility(View.VISIBLE);
                } else {
                    EvaluateAmount("");
                }

            } else {
                if (ArraylistOutlookQuestions.size() > 0) {

                    // Without a valid bill the "excellent" outlook option is not offered
                    ArrayList<ProductDetails_Pojo> ArrayListTempOutLookQuestion = new ArrayList<ProductDetails_Pojo>();
                    ArrayListTempOutLookQuestion.addAll(ArraylistOutlookQuestions);
                    for (int i = 0; i < ArraylistOutlookQuestions.size(); i++) {
                        if (ArraylistOutlookQuestions.get(i).getName().equalsIgnoreCase("excellent")) {
                            ArrayListTempOutLookQuestion.remove(i);
                        }
                    }
                    ArraylistOutlookQuestions.clear();
                    ArraylistOutlookQuestions.addAll(ArrayListTempOutLookQuestion);
                    Collections.sort(ArraylistOutlookQuestions, new sortArrayListComparator());
                    outlookadapter.notifyDataSetChanged();

                    System.out.println("RelLayoutDefectsQuestion    is    visible");
                    RelLayoutSwitch.setVisibility(View.GONE);
                    RelLayoutAccessories.setVisibility(View.GONE);
                    RelLayoutDefectsQuestion.setVisibility(View.GONE);
                    RelLayoutOldage.setVisibility(View.GONE);
                    RelLayoutOutLook.setVisibility(View.VISIBLE);
                    linNextPrevious.setWeightSum(2);
                    BtnPrevious.setVisibility(View.VISIBLE);
                    System.out.println(JArraySelectedDefects + "Defects=============list");
                } else if (ArraylistTvQuestions.size() > 0) {
                    System.out.println("RelLayoutDefectsQuestion    is    visible");
                    RelLayoutSwitch.setVisibility(View.GONE);
                    RelLayoutAccessories.setVisibility(View.GONE);
                    RelLayoutDefectsQuestion.setVisibility(View.GONE);
                    RelLayoutOldage.setVisibility(View.GONE);
                    RelLayoutOutLook.setVisibility(View.GONE);
                    RelLayoutTvQuestion.setVisibility(View.VISIBLE);
                    linNextPrevious.setWeightSum(2);
                    BtnPrevious.setVisibility(View.VISIBLE);
                    System.out.println(JArraySelectedDefects + "Defects=============list");
                } else {
                    EvaluateAmount("");
                }

            }

        } else if (RelLayoutOldage.getVisibility() == View.VISIBLE) {
            // HashSet.contains needs an exact match, so this branch needs the set to hold the
            // entry "Invoice" itself, not "Invoice (Original Bill copy)". When it does and
            // invoice_provider is "1", the terms screen opens without any price or order extras,
            // and the panel stays as it is.
            if (SelectedAccessories.contains("Invoice") && Strinvoice_provider.equalsIgnoreCase("1")) {
                System.out.println(Strinvoice_provider + "yes Invoice Selected======================================");
                Intent intent = new Intent(ProductDetailActivity.this, TermsAndCondition.class);
                startActivity(intent);
            } else {
                // Next leaves oldage only once SelectedOldage has an entry. The preselected first
                // item is not in the set, so the user has to tap an answer; until then Next only
                // logs.
                if (SelectedOldage.size() > 0) {
                    if (ArraylistOutlookQuestions.size() > 0) {
                        System.out.println("RelLayoutOldage    is    visible");
                        RelLayoutSwitch.setVisibility(View.GONE);
                        RelLayoutAccessories.setVisibility(View.GONE);
                        RelLayoutDefectsQuestion.setVisibility(View.GONE);
                        RelLayoutOldage.setVisibility(View.GONE);
                        RelLayoutOutLook.setVisibility(View.VISIBLE);
                        linNextPrevious.setWeightSum(2);
                        BtnPrevious.setVisibility(View.VISIBLE);
                        System.out.println(JObjectSelectedOldage + "Defects=============list");

                    } else if (ArraylistTvQuestions.size() > 0) {
                        RelLayoutOldage.setVisibility(View.GONE);
                        RelLayoutTvQuestion.setVisibility(View.VISIBLE);
                    } else {
                        EvaluateAmount("");
                    }
                } else {

                    System.out.println(SelectedOldage.size() + "========================================");
                }
            }
        } else if (RelLayoutOutLook.getVisibility() == View.VISIBLE) {

            // When tv questions exist, Next moves on to them once an outlook answer is chosen.
            // Without tv questions it prices at once.
            if (ArraylistTvQuestions.size() > 0) {
                // The preselected first outlook item does not count, because SelectedOutlook fills
                // only from a tap. Until then Next does nothing here.
                if (SelectedOutlook.size() > 0) {
                    System.out.println("RelLayoutOldage    is    visible");
                    RelLayoutSwitch.setVisibility(View.GONE);
                    RelLayoutAccessories.setVisibility(View.GONE);
                    RelLayoutDefectsQuestion.setVisibility(View.GONE);
                    RelLayoutOldage.setVisibility(View.GONE);
                    RelLayoutOutLook.setVisibility(View.GONE);
                    RelLayoutTvQuestion.setVisibility(View.VISIBLE);
                    linNextPrevious.setWeightSum(2);
                    BtnPrevious.setVisibility(View.VISIBLE);
                }
            } else {
                // Without tv questions, Next prices even with no outlook answer, in which case the
                // outlook object sent is still empty.
                EvaluateAmount("");
            }


        } else if (RelLayoutTvQuestion.getVisibility() == View.VISIBLE) {
            // From tv, or when no panel is visible, Next always prices; no tv selection is
            // required.
            EvaluateAmount("");
        } else {
            EvaluateAmount("");
        }
    }
}
