/*
 * Collects a contact form (name, city, email, phone, message), checks each field in a fixed order,
 * and posts it to the server through the shared Retrofit client. The submit listener validates the
 * fields, checks connectivity, then calls PostYourContactDetails, whose async callback parses a
 * JSON reply and reports the result through Alert. Every validation failure, network problem and
 * server answer ends in a CustomDialog from Alert, and only the success dialog leads on to
 * HomePageActivity. The entered text lives in the Str fields, which both the listener and the post
 * method overwrite from the views.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solritor.R;
import com.solritor.service.ApiClient;
import com.solritor.service.ApiInterface;
import com.solritor.widget.CustomDialog;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ContactActivity extends AppCompatActivity {
    /**
     * Set to the activity in onCreate. isConnectingToInternet reads it, so that check only works
     * once onCreate has run.
     */
    Context context;
    EditText EditName, EditEmail, EditAddress, EditMessage, EditMobilePhome;
    RelativeLayout RelBack;
    Button BtnSubmit;
    /**
     * These start as empty strings so they are never null. Each submit and each post refreshes
     * them from the EditTexts.
     */
    String StrName = "", StrEmail = "", StrMobileNum = "", StrMessage = "", StrCity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes the Crashlytics kit through Fabric before the layout or anything else in
        // onCreate runs.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.contact_activity);
        context = this;
        // Binds the views. It must come before the listeners below, which dereference RelBack and
        // BtnSubmit.
        init();

        RelBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back control starts a new HomePageActivity instead of finishing this one.
                Intent intent = new Intent(ContactActivity.this, HomePageActivity.class);
                startActivity(intent);
            }
        });

        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StrName = EditName.getText().toString();
                StrEmail = EditEmail.getText().toString();
                StrCity = EditAddress.getText().toString();
                StrMobileNum = EditMobilePhome.getText().toString();
                StrMessage = EditMessage.getText().toString();

                // Checks run in this order: name, city, email presence, email format, phone,
                // message, then connectivity. The first one that fails shows its own alert, and
                // nothing is sent. Each field is compared only against "", so a field of spaces
                // passes.
                if (!StrName.equalsIgnoreCase("")) {
                    if (!StrCity.equalsIgnoreCase("")) {
                        if (!StrEmail.equalsIgnoreCase("")) {
                            // The pattern needs a local part of letters, digits, underscore,
                            // hyphen or plus with optional dot-separated segments, then an @ and a
                            // domain label, and finally a dot-separated label of at least two
                            // letters. matches() applies it to the whole string, so a value with
                            // no dot after the @ is rejected.
                            if (StrEmail.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
                                if (!StrMobileNum.equalsIgnoreCase("")) {
                                    if (!StrMessage.equalsIgnoreCase("")) {
                                        if (isConnectingToInternet()) {//Internet connection checking
                                            PostYourContactDetails();
                                        } else Alert(getResources().getString(R.string.alert), getResources().getString(R.string.check_internet_connection));
                                    } else
                                        Alert(getResources().getString(R.string.alert), getResources().getString(R.string.enter_message));
                                } else
                                    Alert(getResources().getString(R.string.alert), getResources().getString(R.string.enter_your_phone_num));
                            } else
                                Alert(getResources().getString(R.string.alert), getResources().getString(R.string.enter_valid_email_address));
                        } else
                            Alert(getResources().getString(R.string.alert), getResources().getString(R.string.enter_your_email));
                    } else
                        Alert(getResources().getString(R.string.alert), getResources().getString(R.string.enter_your_city));
                } else
                    Alert(getResources().getString(R.string.alert), getResources().getString(R.string.enter_your_name));
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Looks up every view that the listeners and PostYourContactDetails read. Any of them used
     * before this runs is null.
     */
    public void init(){
        RelBack = findViewById(R.id.RelBack);
        EditAddress = findViewById(R.id.EditAddress);
        BtnSubmit = findViewById(R.id.BtnSubmit);
        EditName = findViewById(R.id.EditName);
        EditEmail = findViewById(R.id.EditEmail);
        EditMobilePhome = findViewById(R.id.EditMobilePhome);
        EditMessage = findViewById(R.id.EditMessage);
    }
    public void PostYourContactDetails(){
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Re-reads the fields so the request carries the text present at send time.
        StrName = EditName.getText().toString();
        StrEmail = EditEmail.getText().toString();
        StrCity = EditAddress.getText().toString();
        StrMobileNum = EditMobilePhome.getText().toString();
        StrMessage = EditMessage.getText().toString();

        // Arguments go in the order name, email, city, mobile, message, which must match the
        // parameter order of postContact.
        Call<ResponseBody> call = apiService.postContact(StrName, StrEmail, StrCity, StrMobileNum, StrMessage);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    // The error body is logged and the connection alert shown. For an unsuccessful
                    // response Retrofit's body() is null, so the block below is skipped.
                    if (!response.isSuccessful()) {
                        try {
                            Log.e("LOG", "Retrofit Response: " + response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Alert(getResources().getString(R.string.alert), getResources().getString(R.string.check_internet_connection));
                    }
                    if(response!= null && response.body()!=null) {
                        String Str_response= response.body().string();
                        System.out.println(Str_response+"Str_response================");

                        JSONObject jsono = new JSONObject(Str_response);
                        // getString throws if "status" or "message" is missing. The catch below
                        // then prints the trace, and no dialog appears.
                        String StrStatus = jsono.getString("status");
                        String StrMessage = jsono.getString("message");

                        // Only a status of "1" counts as saved. Any other status shows the same
                        // connection alert as a network failure.
                        if (StrStatus.equalsIgnoreCase("1")) {
                            Alert(getResources().getString(R.string.success), getResources().getString(R.string.your_contact_saved));
                        } else Alert(getResources().getString(R.string.alert), getResources().getString(R.string.check_internet_connection));
                    }
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            // A transport failure shows the connection alert.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Alert(getResources().getString(R.string.alert), getResources().getString(R.string.check_internet_connection));
            }
        });
    }
    /**
     * Builds and shows a fresh CustomDialog per call. The title doubles as a signal: a title equal
     * to the success string makes the OK button open the home page.
     */
    private void Alert(final String title, String message) {
        final CustomDialog mDialog = new CustomDialog(this);
        mDialog.setDialogTitle(title);
        mDialog.setDialogMessage(message);
        mDialog.setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The comparison holds because the success caller passes
                // getString(R.string.success) as the title, so both sides come from the same
                // resource text.
                if(title.equalsIgnoreCase(getResources().getString(R.string.success))){//After the contact details are saved, go back to the home page activity
                    Intent intent = new Intent(ContactActivity.this, HomePageActivity.class);
                    startActivity(intent);
                }
            }
        });
        mDialog.show();
    }
    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. With no active network, or if the lookup throws, the result stays false.
     */
    public Boolean isConnectingToInternet() {
        Boolean isConnected = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
                isConnected = true;
            } else {
                isConnected = false;
            }
        }catch (Exception e){e.printStackTrace();
            Log.d("isConnected: ",""+isConnected);
        }
        return isConnected;
    }


}
