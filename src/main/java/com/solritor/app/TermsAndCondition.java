/*
 * Shows a product's offered price and an optional promo-code step before moving on to
 * PersonalInformationActivity. init reads the price, order, category, name and image from intent
 * extras, and a price of exactly "0" hides the promo controls. Tapping Submit with no code opens
 * the next screen straight away. With a code, Submit posts it for verification, and a status "1"
 * or "3" reply shows a dialog whose OK button opens the next screen. The string fields are state
 * shared between init, the click handler, the network callback and that dialog.
 */
package com.solritor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solritor.R;
import com.solritor.service.ApiClient;
import com.solritor.service.ApiInterface;
import com.solritor.service.Iconstant;
import com.solritor.widget.CustomDialog;
import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class TermsAndCondition extends AppCompatActivity {
    RelativeLayout RelBack;
    ImageView ImProduct;
    TextView TvProductName,TvProductPrice,TvProductPriceTEXT,TvPromocodeTxt;
    EditText EditPromoCode;
    Button BtnSubmit;
    /**
     * These empty defaults stay in place when the intent carries no extras at all.
     */
    String StrTotalPrice = "";
    String StrOrderId = "";
    String Strproduct_name = "";
    String Strproduct_image = "";
    String StrCategoryID = "";
    String StrPromoCode = "";
    /**
     * Set only by a status "1" promo reply. It is read later by the dialog's OK handler.
     */
    String promocode_amt = "";
    Context context;
    CardView CardPromoview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crashlytics is initialised before the layout is inflated.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_terms_and_condition);
        context = this;
        // init must run before the listeners below are attached, because it assigns RelBack and
        // BtnSubmit.
        init();


        RelBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The code is read at tap time and not trimmed, so a lone space counts as a code
                // and gets posted.
                StrPromoCode = EditPromoCode.getText().toString();

                if (!StrPromoCode.isEmpty()){
                    // Sends the price that came in the extras, not the price label that a previous
                    // promo reply may have changed.
                    postPromoCode(StrPromoCode,StrTotalPrice);
                }else {
                    // Without a code the next screen gets no promocode_amt extra.
                    Intent intent = new Intent(TermsAndCondition.this,PersonalInformationActivity.class);
                    intent.putExtra("ORDER_ID",StrOrderId);
                    intent.putExtra("CATEGORY_ID",StrCategoryID);
                    startActivity(intent);
                }


            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void init() {
        RelBack=findViewById(R.id.RelBack);
        TvProductPrice=findViewById(R.id.TvProductPrice);
        TvProductName=findViewById(R.id.TvProductName);
        ImProduct=findViewById(R.id.ImProduct);
        EditPromoCode=findViewById(R.id.EditPromoCode);
        BtnSubmit=findViewById(R.id.BtnSubmit);
        TvProductPriceTEXT=findViewById(R.id.TvProductPriceTEXT);
        TvPromocodeTxt=findViewById(R.id.TvPromoCode);
        CardPromoview=findViewById(R.id.CardViewPromoCode);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The keys read here differ from the ones this activity passes on ("ORDER_ID",
            // "CATEGORY_ID").
            StrTotalPrice = extras.getString("StrTotalPrice");
            StrOrderId = extras.getString("StrOrderId");
            Strproduct_image = extras.getString("Strproduct_image");
            Strproduct_name = extras.getString("Strproduct_name");
            StrCategoryID = extras.getString("StrCategoryID");
        }
        System.out.println();
        // Spaces become %20 so the path works in a URL. For example, "img/my phone.png" turns into
        // "img/my%20phone.png" and is appended to Iconstant.BaseUrl.
        String StrEncodedImage  = Strproduct_image.replaceAll(" ","%20");
        System.out.println(Strproduct_image.replaceAll("\\s+", "")+"===========================images");
        Picasso.with(context).load(Iconstant.BaseUrl+StrEncodedImage).into(ImProduct);

        // Only the exact string "0" takes the low-value branch. "0.00" or the empty default still
        // shows the price, e.g. "" gives the label "Rs".
        if (!StrTotalPrice.equalsIgnoreCase("0")) {
            // There is no separator, so "1500" shows as "Rs1500".
            TvProductPrice.setText("Rs" + StrTotalPrice);
            TvPromocodeTxt.setVisibility(View.VISIBLE);
            CardPromoview.setVisibility(View.VISIBLE);
            BtnSubmit.setVisibility(View.VISIBLE);
        }else {
            // The low-value branch hides the price and the promo entry but keeps Submit visible,
            // so the user can still continue without a code.
            TvProductPriceTEXT.setText(getString(R.string.Your_device_value)+ getString(R.string.too_low_device_value));
            TvProductPrice.setVisibility(View.GONE);
            BtnSubmit.setVisibility(View.VISIBLE);
            TvPromocodeTxt.setVisibility(View.GONE);
            CardPromoview.setVisibility(View.GONE);
        }

        // An empty name leaves whatever text the layout gives the view.
        if(!Strproduct_name.equalsIgnoreCase("")){
            TvProductName.setText(Strproduct_name);
        }


    }

    /**
     * Promo results continue the flow only through this dialog. Its OK button dismisses it and
     * then starts PersonalInformationActivity. The isShowing check guards show() on the newly
     * built dialog.
     */
    private void Alert(String title, String message) {

        final CustomDialog mDialog = new CustomDialog(context);

        mDialog.setDialogTitle(title);
        mDialog.setDialogMessage(message);
        mDialog.setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                Intent intent = new Intent(TermsAndCondition.this,PersonalInformationActivity.class);
                intent.putExtra("ORDER_ID",StrOrderId);
                intent.putExtra("CATEGORY_ID",StrCategoryID);
                // org.json returns the text "null" for a JSON null, so that string is excluded
                // along with null and empty. After a status "3" reply the field keeps its earlier
                // value, which is "" unless a status "1" reply set it.
                if (promocode_amt != null && !promocode_amt.isEmpty() && !promocode_amt.equals("null")){
                    intent.putExtra("promocode_amt",promocode_amt);
                }
                startActivity(intent);
            }
        });
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Posts the code and the price, then handles the reply on the main thread in the callback
     * below.
     */
    void postPromoCode(String promocode, String price) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseBody> call = apiService.postPromoCode(promocode,price);

        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String StrStatus;
                    String StrMessage;
                    String Str_response;
                    // A missing key in the reply throws JSONException, and the catch below shows
                    // the failure toast.
                    if (response.isSuccessful()) {

                        Str_response = response.body().string();
                        JSONObject jsono = new JSONObject(Str_response);
                        StrStatus = jsono.getString("status");
                        StrMessage = jsono.getString("message");
                        // Accepted code: the label, stored amount and dialog all use the reply.
                        // For example,
                        // {"status":"1","message":"Applied","data":"1400","promocode_amt":"100"}
                        // shows "Rs1400", then an alert reading "Now Your Device Value is
                        // Rs.1400", and OK forwards promocode_amt "100".
                        if (StrStatus.equalsIgnoreCase("1")) {
                            String strPrice = jsono.getString("data");

                            TvProductPrice.setText("Rs" + strPrice);
                            promocode_amt =  jsono.getString("promocode_amt");
                            Alert(StrMessage,"Now Your Device Value is Rs."+ strPrice);

                        } else if (StrStatus.equalsIgnoreCase("3")) {
                            String strPrice = jsono.getString("data");
                            Alert(StrMessage,"Now Your Device Value is Rs."+ strPrice);
                        }

                    } else {
                        // Non-2xx responses and, below, replies that don't parse show this toast.
                        Toast.makeText(TermsAndCondition.this, "failure", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(TermsAndCondition.this, "failure", Toast.LENGTH_SHORT).show();
                }
            }

            // Network failures are ignored: no toast appears and the screen stays as it was.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
