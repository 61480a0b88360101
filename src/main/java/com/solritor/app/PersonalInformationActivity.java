/*
 * Collects a pickup request in a form, checks it field by field, and posts it through Retrofit. A
 * server status of 1 then opens a dialog where a front and a back image are picked and uploaded
 * with Volley for the user id that the server returned. Listeners on the city view, the date view
 * and two spinners fill String fields (city name and id, pickup date, slot code, payment code),
 * and the submit button reads them later, so each must be chosen before submitting. The city list
 * comes from the server for the category id taken from the launching intent. Picking a date
 * rebuilds the slot spinner from the current hour. The chosen images are kept as URIs, which the
 * upload decodes, shrinks and sends as Base64 text fields.
 */
package com.solritor.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.solritor.Pojo.CityPojo;
import com.solritor.R;
import com.solritor.VolleyMultipartRequest;
import com.solritor.VolleySingleton;
import com.solritor.adapter.CityAdapter;
import com.solritor.service.ApiClient;
import com.solritor.service.ApiInterface;
import com.solritor.widget.CShowProgress;
import com.solritor.widget.CustomDialog;
import com.crashlytics.android.Crashlytics;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PersonalInformationActivity extends AppCompatActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {
    /**
     * Shows the date set in onDateSet; its taps reach this activity's onClick through
     * onClickListener.
     */
    TextView Tvpickupdate;
    String StrName = "";
    String StrCategoryID = "";
    String StrEmail = "";
    String StrMobileNum = "";
    String StrAlternateNum = "";
    /**
     * Slot code "1", "2" or "3" for the morning, afternoon and evening labels. It is reset to ""
     * whenever a date is picked, so submit asks for a slot again until one is chosen after that.
     */
    String StrPickupSchedule = "";
    String StrContact_no = "";
    /**
     * Payment code set by the second spinner: "1" for its first real entry and "2" for either
     * later one. It stays "" until a real entry is picked.
     */
    String StrPaymentOptions = "";
    String StrMessage = "";
    /**
     * City name set only from the city dialog. Submit refuses an empty value, and Str_city_id is
     * set alongside it and sent with the request.
     */
    String StrCity = "";
    /**
     * Pickup date as day-month-year without zero padding, set only by onDateSet; day 5 with
     * monthOfYear 2 gives "5-3-" followed by the year.
     */
    String StrPickUp = "";
    String StrPinCode = "";
    String StrAddress = "";
    String StrPromoCode = "";
    RelativeLayout RelBack;
    /**
     * Filled by getCity and read by the city dialog's adapter and its item clicks, so a clicked
     * position indexes straight into this list.
     */
    ArrayList<CityPojo> ArrayListCity = new ArrayList<>();
    CShowProgress cShowProgress;
    Context context;
    EditText EditName, EditEmail, EditMobilePhome, EditAlternateNumber, EditMessage, EditPinCode, EditAddress;
    TextView TvCity;
    Button BtnSubmit;
    /**
     * Shared by the city dialog and the success dialog. Each opening replaces the reference, and
     * the close listeners dismiss whichever dialog the field holds at the moment of the tap.
     */
    Dialog dialog;
    Spinner spPickupSchedule,spPaymentoptions;
    String str_city = "";
    String Str_city_id = "";
    /**
     * Order id from the ORDER_ID extra, passed unchanged with the form request.
     */
    String StrOrderId = "";
    /**
     * Backing list of the slot spinner. Every method that fills it puts the hint entry at index 0,
     * and the slot methods clear and refill it before setting a new adapter.
     */
    ArrayList<String> mPickupScheduleList = new ArrayList<>();
    ArrayList<String> mPaymentOptions = new ArrayList<>();
    /**
     * Last URI delivered by either picker. mFrontImageUri and mBackImageUri keep the two sides
     * apart, and the upload reads only those two.
     */
    private Uri mImageUri = null;
    private Uri mFrontImageUri = null;
    private Uri mBackImageUri = null;
    private String imagePath;
    /**
     * Folder under the public Pictures directory, prepared in onCreate; captured_image is a
     * timestamped file name inside it.
     */
    private File imageRoot;
    private CalendarView calendarView;
    /**
     * Formats in the device's default locale. hh is the 12-hour field and the pattern has no AM/PM
     * marker, so 2:05:09 in the afternoon gives the time part "02-05-09", the same as 2:05:09 in
     * the morning.
     */
    public String dateToString(Date date, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(date);
    }

    List<Calendar> weekends = new ArrayList<>();
    int weeks = 5;
    private boolean isToDateSelected = false;
    private Calendar lastSelectedCalendar = null;
    Calendar sunday;
    private File captured_image;
    /**
     * URI string of the chosen back image. The success dialog's submit needs both this and
     * StrFrontImg to be non-empty before it uploads.
     */
    String StrBackImg = "";
    String StrFrontImg = "";
    String image1, image2, StrOTP;
    String Front_Img = "1";
    String Back_Img = "2";
    /**
     * Stays "" unless the launching intent carries promocode_amt; it is the last argument of the
     * form request.
     */
    String promocode_amt = "";
    /**
     * Context used by the upload error listeners for their toasts.
     */
    Context mContext;

    String getyear, getmonth, getday, getStart_Date_Time;
    private String name, appDirectoryName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        Fabric.with(this, new Crashlytics());
        context = this;
        cShowProgress = CShowProgress.getInstance();
        // initializeView must run before the listeners below are attached, because it looks up
        // TvCity, RelBack and BtnSubmit. It also reads a StrCategoryID extra, which the
        // CATEGORY_ID read further down then overwrites.
        initializeView();
        onClickListener();
        mContext = PersonalInformationActivity.this;


        appDirectoryName="Cash Zone";
        // mkdir creates only this last level, so the public Pictures directory itself has to exist
        // already.
        imageRoot = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), appDirectoryName);

        if (!imageRoot.exists()) {
            imageRoot.mkdir();
        } else if (!imageRoot.isDirectory()) {
            imageRoot.delete();
            imageRoot.mkdir();
        }
        // The timestamp names the capture file; a time of 2:05:09 gives a name ending in
        // "-02-05-09.jpg".
        name = dateToString(new Date(), "yyyy-MM-dd-hh-mm-ss");
        captured_image = new File(imageRoot, name + ".jpg");
        if (getIntent() != null) {
            // getStringExtra returns null for a missing key, so a missing ORDER_ID or CATEGORY_ID
            // leaves null in StrOrderId or StrCategoryID.
            StrOrderId = getIntent().getStringExtra("ORDER_ID");
            StrCategoryID = getIntent().getStringExtra("CATEGORY_ID");
            if (getIntent().hasExtra("promocode_amt")) {
                promocode_amt = getIntent().getStringExtra("promocode_amt");
            }
        }
        // The request is only queued here. Its callback runs later on the main thread, so the
        // progress shown right after this call is already up when the callback hides it.
        TvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("StrCategoryID", "StrCategoryID" + StrCategoryID);

                getCity(StrCategoryID);
                cShowProgress.showProgress(PersonalInformationActivity.this);
            }
        });
        RelBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Reads every form field again, then checks the fields in a fixed order and reports only
        // the first problem: name, email, email format, address, city, pincode, date, payment,
        // phone, alternate number, slot. SumbitYourDetails is called only when every check passes.
        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StrName = EditName.getText().toString();
                StrEmail = EditEmail.getText().toString();
                StrAlternateNum = EditAlternateNumber.getText().toString();
                StrMobileNum = EditMobilePhome.getText().toString();
                StrMessage = EditMessage.getText().toString();
                StrPinCode = EditPinCode.getText().toString();
                StrAddress = EditAddress.getText().toString();
                if (!StrName.equalsIgnoreCase("")) {
                    if (!StrEmail.equalsIgnoreCase("")) {
                        if (StrEmail.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
                            if (!StrAddress.equalsIgnoreCase("")) {
                                // StrCity and StrPickUp are not text fields; only the city dialog
                                // and the date picker fill them, so these checks fail until those
                                // have been used.
                                if (!StrCity.equalsIgnoreCase("")) {
                                    if (!StrPinCode.equalsIgnoreCase("")) {
                                        if (!StrPickUp.equalsIgnoreCase("")) {
                                            if(!StrPaymentOptions.equalsIgnoreCase("")) {
                                                // The length is measured after trim, but the
                                                // untrimmed text is what gets sent, so " 0123456789
                                                // " passes with its spaces. The check tests length
                                                // only.
                                                if (!StrMobileNum.equalsIgnoreCase("") && StrMobileNum.trim().length() == 10) {
                                                    if (!StrAlternateNum.equalsIgnoreCase("") && StrAlternateNum.trim().length() == 10) {
                                                        if (!StrPickupSchedule.equalsIgnoreCase("") ) {
                                                            SumbitYourDetails();
                                                        } else {
                                                            Alert(getResources().getString(R.string.alert), getResources().getString(R.string.select_pickup_schedule));
                                                        }

                                                } else {
                                                    Alert(getResources().getString(R.string.alert), getResources().getString(R.string.enter_alternate_num));
                                                }

                                            }
                                          else {
                                            Alert(getResources().getString(R.string.alert), getResources().getString(R.string.enter_your_phone_num));
                                        }

                                      }
                                      else {
                                            Alert(getResources().getString(R.string.alert), getResources().getString(R.string.select_payment_options));
                                        }

                                    }
                                    else {
                                            Alert(getResources().getString(R.string.alert), getResources().getString(R.string.select_your_date));
                                        }

                                    } else {
                                        Alert(getResources().getString(R.string.alert), getResources().getString(R.string.enter_your_pincode));
                                    }
                                } else {
                                    Alert(getResources().getString(R.string.alert), getResources().getString(R.string.enter_your_city));
                                }
                            } else {
                                Alert(getResources().getString(R.string.alert), getResources().getString(R.string.enter_your_address));
                            }
                        } else {
                            Alert(getResources().getString(R.string.alert), getResources().getString(R.string.enter_valid_email_address));
                        }
                    } else {
                        Alert(getResources().getString(R.string.alert), getResources().getString(R.string.enter_your_email));
                    }
                } else {
                    Alert(getResources().getString(R.string.alert), getResources().getString(R.string.enter_your_name));
                }
            }
        });
    }

    /**
     * Sends date-view taps to this activity's onClick, which handles them by view id.
     */
    private void onClickListener() {
        Tvpickupdate.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Re-reads the text fields, except the alternate number, which keeps the value the submit
     * button stored, and sends all fields in the argument order post_user_details declares. On
     * status 1 the server's contact number and user id go to SuccessAlert; any other status shows
     * the server's own message.
     */
    public void SumbitYourDetails() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        StrName = EditName.getText().toString();
        StrEmail = EditEmail.getText().toString();

        StrMobileNum = EditMobilePhome.getText().toString();
        StrMessage = EditMessage.getText().toString();
        StrPinCode = EditPinCode.getText().toString();
        StrAddress = EditAddress.getText().toString();
        // The arguments are positional, so reordering them here changes which form field fills
        // which request field.
        Call<ResponseBody> call = apiService.post_user_details(StrName, StrEmail, StrCity, StrPickUp, StrMobileNum, StrMessage, StrAddress, StrPinCode, Str_city_id, StrOrderId,StrAlternateNum,StrPickupSchedule,StrPaymentOptions,promocode_amt);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int statusCode = response.code();
                Log.e("----statusCode", "------------statusCode" + statusCode);
                try {
                    // Any non-2xx status is reported as a connection problem, whatever the server
                    // said.
                    if (!response.isSuccessful()) {
                        try {
                            Log.e("LOG", "Retrofit Response: " + response.errorBody().string());
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }

                        Alert(getResources().getString(R.string.alert), getResources().getString(R.string.check_internet_connection));
                    }
                    // A non-2xx response has no body, so nothing follows the alert above.
                    if (response != null && response.body() != null) {
                        // A response body can be read only once, so it is kept in Str_response and
                        // parsed from there.
                        String Str_response = response.body().string();
                        System.out.println(Str_response + "Str_response================");
                        JSONObject jsono = new JSONObject(Str_response);
                        String StrStatus = jsono.getString("status");
                        // This local StrMessage shadows the field of the same name, so the
                        // server's message does not overwrite the form's message text.
                        String StrMessage = jsono.getString("message");
                        String Str_contact = jsono.getString("contact_no");
                        String Str_UserID = jsono.getString("user_id");

                        // status must parse as an integer, and all four keys must be present.
                        // Otherwise an exception is thrown and caught below, which shows the
                        // connection alert.
                        if (Integer.parseInt(StrStatus) == 1) {

                            SuccessAlert(Str_contact,Str_UserID);


                        } else {
                            Alert(getResources().getString(R.string.alert), StrMessage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Alert(getResources().getString(R.string.alert), getResources().getString(R.string.check_internet_connection));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Log error here since request failed
                Log.e("----onFailure", "------------onFailure");
                // Transport failures such as no connection or a timeout end in the same alert as a
                // bad status.
                Alert(getResources().getString(R.string.alert), getResources().getString(R.string.check_internet_connection));
            }
        });
    }

    /**
     * Fetches the cities for the category, replaces ArrayListCity and opens the city dialog. Both
     * callbacks hide the progress first. An HTTP error, a JSON error or a missing key is only
     * printed, so the user then sees neither a dialog nor a message.
     */
    public void getCity(String strCategoryID) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getCity(strCategoryID);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    cShowProgress.hideProgress();
                    if (!response.isSuccessful()) {
                        try {
                            Log.e("LOG", "Retrofit Response: " + response.errorBody().string());
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }

                    }
                    if (response != null && response.body() != null) {
                        String Str_response = response.body().string();
                        System.out.println(Str_response + "Str_response================");
                        JSONObject jsono = new JSONObject(Str_response);
                        String StrStatus = jsono.getString("status");
                        String StrMessage = jsono.getString("message");
                        if (StrStatus.equalsIgnoreCase("1")) {
                            JSONArray jarray = jsono.getJSONArray("data");
                            // An empty data array keeps the previous list, so the dialog opened
                            // below may show cities from an earlier fetch, or none on the first
                            // fetch.
                            if (jarray.length() > 0) {
                                ArrayListCity.clear();
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jobj = jarray.getJSONObject(i);
                                    CityPojo pojo = new CityPojo();
                                    pojo.set_id(jobj.getString("city_id"));
                                    pojo.setCity_name(jobj.getString("city_name"));
                                    ArrayListCity.add(pojo);
                                }
                            }
                            City_Dialog();
                        } else {
                            // A status other than "1" is shown as a connection problem, without
                            // the server's message.
                            Alert(getResources().getString(R.string.alert), getResources().getString(R.string.check_internet_connection));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                cShowProgress.hideProgress();
            }
        });
    }


    /**
     * City Dialog
     */
    private void City_Dialog() {
        // Builds a new title-less dialog on each call and stores it in the shared dialog field,
        // which the close and item listeners dismiss.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.city_dialog);
        ListView ListViewCity = dialog.findViewById(R.id.ListViewCity);
        ImageView img_close = dialog.findViewById(R.id.image_close);
        // With no cities no adapter is set, so the list stays empty and only the close icon does
        // anything.
        if (ArrayListCity.size() > 0) {
            CityAdapter itemsAdapter = new CityAdapter(PersonalInformationActivity.this, ArrayListCity);
            ListViewCity.setAdapter(itemsAdapter);
        }
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ListViewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes ArrayListCity, the list the adapter was given. Name and id
                // are taken from the same entry so that they match.
                StrCity = ArrayListCity.get(position).getCity_name();
                Str_city_id = ArrayListCity.get(position).get_id();
                TvCity.setText(StrCity);
                dialog.dismiss();
            }
        });
        // This second listener replaces the one set above; both only dismiss.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Success Dialog
     */
    private void SuccessAlert(String Str_contact, final String Str_UserID) {
        Log.e("Str_UserID", "Str_UserID"+Str_UserID);

        // Replaces the shared dialog field with the upload dialog. The close icon goes to
        // HomePageActivity without uploading, the two image labels open the pickers, and submit
        // uploads once both images are chosen.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.success_popup);
        final TextView TXT_front_img=dialog.findViewById(R.id.TXT_front_img);
        final TextView TXt_view_back_img=dialog.findViewById(R.id.TXt_view_back_img);
        final EditText OTP=dialog.findViewById(R.id.TXt_view_OTP);


        ImageView img_close = dialog.findViewById(R.id.ImClose);
        TextView support_no = dialog.findViewById(R.id.TXT_customer_support_no);
        TextView Submit_BTN = dialog.findViewById(R.id.BTN_Submit);

        support_no.setText("Admin No :"+Str_contact);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
               Intent intent=new Intent(PersonalInformationActivity.this, HomePageActivity.class);
               startActivity(intent);
            }
        });
        TXT_front_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both helper checks must return true; otherwise the tap does nothing here.
                boolean resultCamera = Utilitycamera.checkPermission(context);
                boolean storage = Utility.checkPermission(context);
                if ((resultCamera) && (storage)) {
                    selectImage(TXT_front_img);
                }


            }
        });
        TXt_view_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean resultCamera = Utilitycamera.checkPermission(context);
                boolean storage = Utility.checkPermission(context);
                if ((resultCamera) && (storage)) {

                    selectBackEndImage(TXt_view_back_img);
                }
            }
        });
        Submit_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StrOTP=OTP.getText().toString();
                // The front image is checked first, so with neither image chosen only the front
                // message appears.
                if(StrFrontImg!=null){
                    if (!StrFrontImg.equalsIgnoreCase("")) {
                        if(StrBackImg!=null){
                            if (!StrBackImg.equalsIgnoreCase("")) {
                                // Progress is shown before queueing. Submitvolley's listeners hide
                                // it on a reply, on a parse failure and on a network error.
                                cShowProgress.showProgress(PersonalInformationActivity.this);
                                Submitvolley(Str_UserID,"",StrFrontImg,StrBackImg);
                                Log.e("Str_UserID", "Str_UserID" + Str_UserID);
                                Log.e("StrFrontImg", "StrFrontImg" + StrFrontImg);
                                Log.e("StrBackImg", "StrBackImg" + StrBackImg);
                            }
                            else {
                                Toast.makeText(context, "please select the Back Image", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    else
                    {
                        Toast.makeText(context, "please select the front Image", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Sends a multipart POST whose byte map is empty, so both images and the user id travel as
     * text params. The image arguments are only logged; the images are read again from
     * mFrontImageUri and mBackImageUri when the request asks for its params.
     */
    private void Submitvolley(final String str_userID, final String strOTP, final String strFrontImg, final String strBackImg) {
        Log.e("Str_UserID", "Str_UserID"+str_userID);
        Log.e("strOTP", "strOTP"+strOTP);
        Log.e("strFrontImg", "strFrontImg"+strFrontImg);
        Log.e("strBackImg", "strBackImg"+strBackImg);
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://api.upload-service.example/mobile/users/uploadimage", new com.android.volley.Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // The reply is decoded with the platform default charset and must hold "err"
                    // as an integer string and "message". Both outcomes show the message through
                    // AlertUpload, which moves on only when the message reads "Success".
                    String resultResponse = new String(response.data);
                    Log.e("Submitvolley","onResponse"+resultResponse);
                    cShowProgress.hideProgress();
                    JSONObject jsono = new JSONObject(resultResponse);
                    String StrStatus = jsono.getString("err");
                    String StrMessage = jsono.getString("message");
                    if (Integer.valueOf(StrStatus) == 1) {

                        AlertUpload(getResources().getString(R.string.alert), StrMessage);
                    } else {
                        AlertUpload(getResources().getString(R.string.alert), StrMessage);
                    }
                }
                catch(Exception e)
                {
                    cShowProgress.hideProgress();
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, and timeouts after the one retry allowed below, end here with a
                // toast.
                error.printStackTrace();
                cShowProgress.hideProgress();
                Log.e("onErrorResponse","onErrorResponse");
                Toast toast = Toast.makeText(mContext, "Network Error ,Please Try Again", Toast.LENGTH_SHORT);
                toast.show();
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                // Each side is decoded, squeezed to 500 by 500 pixels and encoded by
                // ConvertBitmapToString. An IOException while opening one side skips only that
                // key, so the request can go out with one image or none, plus _id.
                Map<String, String> params = new HashMap<>();

                try (InputStream in = getContentResolver().openInputStream(mFrontImageUri)) {
                    Bitmap resizedBitmap = null;

                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // The scaling ignores aspect ratio: a 4000 by 3000 photo shrinks 8 times in
                    // width and 6 times in height, so it ends up stretched vertically by 4/3.
                    resizedBitmap = Bitmap.createScaledBitmap(bitmap, 500, 500, false);
                    params.put("image_1",ConvertBitmapToString(resizedBitmap) );

                } catch (IOException e) {
                    e.printStackTrace();
                }



                try (InputStream in = getContentResolver().openInputStream(mBackImageUri)) {
                    Bitmap resizedBitmap = null;

                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    resizedBitmap = Bitmap.createScaledBitmap(bitmap, 500, 500, false);
                    params.put("image_2",ConvertBitmapToString(resizedBitmap) );

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // _id carries the user id that SuccessAlert received from the form response.
                params.put("_id", str_userID);

                return params;
            }

            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                // No byte parts are added; everything this request uploads comes from getParams.
                Map<String, DataPart> params = new HashMap<>();
                return params;
            }
        };

        //adding the request to volley
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                1,
                1.0f));
        // The policy set above gives the first attempt 120000 ms and allows one retry. With a
        // backoff multiplier of 1.0, Volley adds the current timeout to itself, so the retry gets
        // 240000 ms. The request is then queued and sent asynchronously.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(multipartRequest);
    }
    /**
     * Compresses to JPEG at quality 100 and Base64-encodes with DEFAULT flags, which adds line
     * feeds every 76 characters. The result is then URL-encoded as UTF-8, so '+', '/', '=' and the
     * line feeds become %2B, %2F, %3D and %0A. For example, 6 JPEG bytes give 8 Base64 characters
     * before the URL encoding. If the encoding call throws, the result stays "".
     */
    public String ConvertBitmapToString(Bitmap bitmap){
        String encodedImage="";
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        try {
            encodedImage = URLEncoder.encode(Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return  encodedImage;
    }

    /**
     * Does the same JPEG-to-Base64 step at quality 70 with NO_WRAP and no URL encoding, so the
     * result is one line of raw Base64. Every 3 input bytes become 4 characters, so 300 bytes give
     * 400.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        String imgString = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);

        return imgString;
    }

    private void SubmitDatavolley(final String str_userID, final String strOTP, final String strFrontImg, final String strBackImg) {
        Log.e("Str_UserID", "Str_UserID"+str_userID);
        Log.e("strOTP", "strOTP"+strOTP);
        Log.e("strFrontImg", "strFrontImg"+strFrontImg);
        Log.e("strBackImg", "strBackImg"+strBackImg);
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://api.upload-service.example/mobile/users/uploadimage", new com.android.volley.Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    String resultResponse = new String(response.data);
                    Log.e("SubmitDatavolley","onResponse"+resultResponse);
                    cShowProgress.hideProgress();
                    JSONObject jsono = new JSONObject(resultResponse);
                    String StrStatus = jsono.getString("err");
                    String StrMessage = jsono.getString("message");
                    if (Integer.valueOf(StrStatus) == 1) {

                        AlertUpload(getResources().getString(R.string.alert), StrMessage);
                    } else {
                        AlertUpload(getResources().getString(R.string.alert), StrMessage);
                    }
                }
                catch(Exception e)
                {
                    cShowProgress.hideProgress();
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                cShowProgress.hideProgress();
                Log.e("onErrorResponse","onErrorResponse");
                Toast toast = Toast.makeText(mContext, "Network Error ,Please Try Again", Toast.LENGTH_SHORT);
                toast.show();
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("_id", str_userID);

                return params;
            }

            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                
                // URI.create throws IllegalArgumentException for a string it cannot parse, such as
                // one containing a raw space, and nothing here catches it.
                File file = new File(URI.create(strFrontImg).getPath());
                if (file.exists()) {
                    // The part is named image_1.jpg whatever the source file is called; the back
                    // part below is named image_2.jpg the same way.
                    params.put("image_1", new DataPart("image_1.jpg", readImageFile(file),"image/jpeg"));
                }
                
                File backFile = new File(URI.create(strBackImg).getPath());
                if (backFile.exists()) {
                    params.put("image_2", new DataPart("image_2.jpg", readImageFile(backFile),"image/jpeg"));
                }

                return params;
            }
        };

        //adding the request to volley
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                1,
                1.0f));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(multipartRequest);
    }


    /**
     * Sizes the buffer from file.length() cast to int and fills it with a single read. A failure
     * to open or read returns null instead of bytes, and a zero-length file gives an empty array.
     */
    public static byte[] readImageFile(File file) {
        byte[] bytes = null;
        int size = (int) file.length();
        bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(
                    new FileInputStream(file));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bytes = null;
        } catch (IOException e) {
            e.printStackTrace();
            bytes = null;
        }
        return bytes;
    }

    /**
     * Uploads the two images through Retrofit as multipart parts image_1 and image_2, plus a
     * text/plain user id. The strings are used as plain file paths, not URIs. Whether the file
     * exists is only logged, and the parts are built either way. The reply is only logged; a null
     * body on an HTTP error ends in the caught exception.
     */
    private void SubmitData(String str_userID, String strOTP, String strFrontImg,String strBackImg) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        File file = new File(strFrontImg);
        if (file.exists())
        {
            Log.e("exists","exists");
        }
        else
        {
            Log.e("doesnytexists","doesnytexists");
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

        MultipartBody.Part body = MultipartBody.Part.createFormData("image_1", file.getName(), requestFile);


        File backFile = new File(strBackImg);

        RequestBody backRequestFile = RequestBody.create(MediaType.parse("image/*"), backFile);
        MultipartBody.Part backBody = MultipartBody.Part.createFormData("image_2", backFile.getName(), backRequestFile);

        // The user id is wrapped as a text part so that it travels as a form field next to the
        // files.
        RequestBody userId =
                RequestBody.create( MediaType.parse("text/plain"), str_userID);

        Call<ResponseBody> call = apiService.uploadUserImages(userId,body,backBody);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    String Str_response = response.body().string();
                    Log.e("SubmitData","getCustomerDetailsAgency"+Str_response);
                    Log.e("getCustomerDetailsAgency", "response" + response.code());
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Logs the requested URL and the failure message; the user is shown nothing.
                Log.e("onFailure", "onFailure" + call.request().url());
                Log.e("onFailure" , t.getMessage());

            }
        });
    }
    /**
     * Back end Image
     */
    private void selectBackEndImage(final TextView TXt_view_back_img) {
        // Checks the CAMERA permission for this package, then offers camera, gallery or cancel.
        // Either picker stores the image's URI string in StrBackImg and the URI in mBackImageUri,
        // and shows the last path segment on the label in black. A denied permission and any
        // exception both give the same toast.
        try {
            PackageManager pm = getPackageManager();
            int hasPerm = pm.checkPermission(Manifest.permission.CAMERA, getPackageName());

            if (hasPerm == PackageManager.PERMISSION_GRANTED) {
                final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Select Option");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        // Options are matched by their label text, so renaming an entry in options
                        // also needs the matching equals here to change.
                        if (options[item].equals("Take Photo")) {
                            dialog.dismiss();
                            new PickerBuilder(PersonalInformationActivity.this, PickerBuilder.SELECT_FROM_CAMERA)
                                    .setOnImageReceivedListener(new PickerBuilder.onImageReceivedListener() {
                                        @Override
                                        public void onImageReceived(Uri imageUri) {
                                            mImageUri = imageUri;
                                            String path = mImageUri.toString();
                                            File file = new File(path);
                                            StrBackImg = mImageUri.toString();
                                            // mImageUri is shared with the front picker;
                                            // mBackImageUri keeps the back choice for the upload.
                                            mBackImageUri=mImageUri;
                                            TXt_view_back_img.setText(file.getName());
                                            TXt_view_back_img.setTextColor(getResources().getColor(R.color.black));
                                            Log.e("TXT_front_img", "TXT_front_img" + TXt_view_back_img);
                                        }
                                    }).start();
                        } else if (options[item].equals("Choose From Gallery")) {
                            dialog.dismiss();
                            new PickerBuilder(PersonalInformationActivity.this, PickerBuilder.SELECT_FROM_GALLERY)
                                    .setOnImageReceivedListener(new PickerBuilder.onImageReceivedListener() {
                                        @Override
                                        public void onImageReceived(Uri imageUri) {
                                            mImageUri = imageUri;
                                            String path = mImageUri.toString();
                                            File file = new File(path);

                                            StrBackImg = mImageUri.toString();
                                            mBackImageUri=mImageUri;
                                            TXt_view_back_img.setText(file.getName());
                                            TXt_view_back_img.setTextColor(getResources().getColor(R.color.black));
                                            Log.e("TXT_front_img", "TXT_front_img" + TXt_view_back_img);

                                        }
                                    }).setImageName("test")
                                    .setImageFolderName("testFolder")
                                    .setCropScreenColor(Color.CYAN)
                                    .setOnPermissionRefusedListener(new PickerBuilder.onPermissionRefusedListener() {
                                        @Override
                                        public void onPermissionRefused() {

                                        }
                                    }).start();

                        } else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            } else
                Toast.makeText(this, "Camera Permission error", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "Camera Permission error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Front End Image
     */
    private void selectImage(final TextView TXT_front_img) {
        // Works like selectBackEndImage for the front image, storing its results in StrFrontImg
        // and mFrontImageUri. The camera branch also logs the path, absolute path and name derived
        // from the URI string.
        try {
            PackageManager pm = getPackageManager();
            int hasPerm = pm.checkPermission(Manifest.permission.CAMERA, getPackageName());

            if (hasPerm == PackageManager.PERMISSION_GRANTED) {
                final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Select Option");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        if (options[item].equals("Take Photo")) {
                            dialog.dismiss();
                            new PickerBuilder(PersonalInformationActivity.this, PickerBuilder.SELECT_FROM_CAMERA)
                                    .setOnImageReceivedListener(new PickerBuilder.onImageReceivedListener() {
                                        @Override
                                        public void onImageReceived(Uri imageUri) {
                                            mImageUri = imageUri;
                                            String path = mImageUri.toString();
                                            File file = new File(path);

                                            StrFrontImg = mImageUri.toString();

                                            Log.e("file.getPath()","file.getPath()"+file.getPath());
                                            Log.e("file.getPath()","file.getAbsoluteFile()"+file.getAbsoluteFile());
                                            Log.e("file.getPath()","file.getName()"+file.getName());
                                            mFrontImageUri=mImageUri;

                                            TXT_front_img.setText(file.getName());
                                            TXT_front_img.setTextColor(getResources().getColor(R.color.black));
                                        }
                                    }).start();
                        } else if (options[item].equals("Choose From Gallery")) {
                            dialog.dismiss();
                            new PickerBuilder(PersonalInformationActivity.this, PickerBuilder.SELECT_FROM_GALLERY)
                                    .setOnImageReceivedListener(new PickerBuilder.onImageReceivedListener() {
                                        @Override
                                        public void onImageReceived(Uri imageUri) {
                                            mImageUri = imageUri;
                                            String path = mImageUri.toString();
                                            File file = new File(path);

                                            StrFrontImg = mImageUri.toString();
                                            mFrontImageUri=mImageUri;

                                            TXT_front_img.setText(file.getName());
                                            TXT_front_img.setTextColor(getResources().getColor(R.color.black));
                                            Log.e("TXT_front_img", "TXT_front_img" + TXT_front_img);


                                        }
                                    }).setImageName("test")
                                    .setImageFolderName("testFolder")
                                    .setCropScreenColor(Color.CYAN)
                                    .setOnPermissionRefusedListener(new PickerBuilder.onPermissionRefusedListener() {
                                        @Override
                                        public void onPermissionRefused() {

                                        }
                                    }).start();

                        } else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            } else
                Toast.makeText(this, "Camera Permission error", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "Camera Permission error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Looks up the views, builds the slot list from the current hour and the fixed payment list,
     * and attaches both spinners. Last, it reads a StrCategoryID extra. Index 0 of each list is a
     * hint entry that the adapters disable.
     */
    private void initializeView() {
        RelBack = findViewById(R.id.RelBack);
        TvCity = findViewById(R.id.TvCities);
        Tvpickupdate = findViewById(R.id.Tvpickupdate);
        EditName = findViewById(R.id.EditName);
        EditEmail = findViewById(R.id.EditEmail);
        EditPinCode = findViewById(R.id.EditPinCode);
        EditAddress = findViewById(R.id.EditAddress);
        EditMobilePhome = findViewById(R.id.EditMobilePhome);
        EditAlternateNumber = findViewById(R.id.EditAlternateNumber);
        spPickupSchedule = findViewById(R.id.spPickupSchedule);
        spPaymentoptions= findViewById(R.id.Sp_payment_options);
        EditMessage = findViewById(R.id.EditMessage);
        BtnSubmit = findViewById(R.id.BtnSubmit);

        mPickupScheduleList.add("Select");

        String nowTime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date());
        Log.e("currentTime","currentTime"+nowTime);
        int timeOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Log.e("timeOfDay","timeOfDay"+timeOfDay);

        // The hour comes from HOUR_OF_DAY, 0 to 23. Before 12 all three slots are offered; from 12
        // the morning slot is dropped; from 15 only evening remains. From 20 through 23 no branch
        // adds a slot, which leaves only the hint. At 13:40, for instance, the list is Select,
        // Afternoon, Evening.
        if (timeOfDay >= 9 && timeOfDay< 12) {
            mPickupScheduleList.add("Morning slot(9:00am to 12:00pm)");
            mPickupScheduleList.add("Afternoon slot(12oclock to 3pm)");
            mPickupScheduleList.add("Evening slot(3pm to 7pm)");
        } else if(timeOfDay >= 12&& timeOfDay <15) {
            mPickupScheduleList.add("Afternoon slot(12oclock to 3pm)");
            mPickupScheduleList.add("Evening slot(3pm to 7pm)");
        }else if(timeOfDay >= 15&& timeOfDay <20){
            mPickupScheduleList.add("Evening slot(3pm to 7pm)");
        }else if(timeOfDay < 9){
            mPickupScheduleList.add("Morning slot(9:00am to 12:00pm)");
            mPickupScheduleList.add("Afternoon slot(12oclock to 3pm)");
            mPickupScheduleList.add("Evening slot(3pm to 7pm)");
        }else if(timeOfDay >=24){
            mPickupScheduleList.add("Morning slot(9:00am to 12:00pm)");
            mPickupScheduleList.add("Afternoon slot(12oclock to 3pm)");
            mPickupScheduleList.add("Evening slot(3pm to 7pm)");
        }
        mPaymentOptions.add("Select");
        mPaymentOptions.add("spot cash");
        mPaymentOptions.add("IMPS transaction");
        mPaymentOptions.add("UPI transaction/Google pay/Phone pe/Paytm ");

       ArrayAdapter<String>spinnerArrayAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mPickupScheduleList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        };
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPickupSchedule.setAdapter(spinnerArrayAdapter);
        // Codes are chosen by label, not by position, because the list can start at a later slot.
        // At 13:40, position 1 is the afternoon slot and yields "2".
        spPickupSchedule.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(mPickupScheduleList.size()>0) {

                    Log.e("mPickupScheduleList", "mPickupScheduleList" + mPickupScheduleList.size());
                    if (mPickupScheduleList.get(position).equalsIgnoreCase("Morning slot(9:00am to 12:00pm)")) {

                        StrPickupSchedule = "1";
                    }
                    else if (mPickupScheduleList.get(position).equalsIgnoreCase("Afternoon slot(12oclock to 3pm)")) {

                        StrPickupSchedule = "2";
                    } else if (mPickupScheduleList.get(position).equalsIgnoreCase("Evening slot(3pm to 7pm)")) {
                        StrPickupSchedule = "3";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        ArrayAdapter<String>PaymentOptionsArrayAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mPaymentOptions) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        };
        PaymentOptionsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPaymentoptions.setAdapter(PaymentOptionsArrayAdapter);
        // Position 0 is the hint and leaves the code unchanged. Position 1 gives "1", and
        // positions 2 and 3 both give "2".
        spPaymentoptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position>0) {

                    if (position == 1) {

                        StrPaymentOptions = "1";
                    }
                    else {
                        StrPaymentOptions = "2";
                    }


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });






        // This runs before onCreate reads CATEGORY_ID, which then overwrites whatever is set here.
        // getString returns null when the key is absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            StrCategoryID = bundle.getString("StrCategoryID");
        }
    }

    /**
     * Shows the upload reply in a one-button dialog. OK dismisses it and opens HomePageActivity
     * only when the message equals "Success", ignoring case; otherwise this activity stays as it
     * is.
     */
    private void AlertUpload(String title, final String message) {
        final CustomDialog mDialog = new CustomDialog(context);
        mDialog.setDialogTitle(title);
        mDialog.setDialogMessage(message);
        mDialog.setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (message.equalsIgnoreCase("Success")) {
                    Intent intent = new Intent(context, HomePageActivity.class);
                    startActivity(intent);
                }
            }

        });
        if (!mDialog.isShowing())
            mDialog.show();
    }

    /**
     * Works like AlertUpload but is keyed on the title: OK opens HomePageActivity only when the
     * title equals the success string resource, ignoring case.
     */
    private void Alert(final String title, final String message) {
        final CustomDialog mDialog = new CustomDialog(context);
        mDialog.setDialogTitle(title);
        mDialog.setDialogMessage(message);
        mDialog.setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (title.equalsIgnoreCase(getResources().getString(R.string.success))) {
                    Intent intent = new Intent(context, HomePageActivity.class);
                    startActivity(intent);
                }
            }
        });
        if (!mDialog.isShowing())
            mDialog.show();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onClick(View v) {
        // Opens the date picker for the date view, starting on today's date, with today as the
        // earliest allowed choice.
        switch (v.getId()) {
            case R.id.Tvpickupdate:
                Calendar calendar = Calendar.getInstance();

                // newInstance takes the month zero-based, as Calendar.MONTH already is, so no
                // adjustment is needed.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(PersonalInformationActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                Calendar[] disabledDays;
                // Disable every weekly recurring day starting from last week
                List<Calendar> weekends = new ArrayList<>();
                // Builds 224 Sundays, with i running from 0 to 1561 in steps of 7. Because
                // Calendar.SUNDAY is 1, adding 1 minus DAY_OF_WEEK moves to this week's Sunday,
                // and minus 7 goes back one more week. On a Wednesday (DAY_OF_WEEK 4) the first
                // offset is 1-4-7 = -10 days.
                for (int i = 0; i < 1568; i+=7) {
                    // Each pass needs a new Calendar, because the list holds references and adding
                    // one shared instance repeatedly would leave every entry with the same date.
                    calendar  = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_YEAR, 1 - calendar.get(Calendar.DAY_OF_WEEK) - 7 + i);
                    weekends.add(calendar);
                }
                disabledDays = weekends.toArray(new Calendar[weekends.size()]);

                datePickerDialog.setDisabledDays(disabledDays);
                datePickerDialog.vibrate(true);
                datePickerDialog.dismissOnPause(true);
                datePickerDialog.showYearPickerFirst(false);
                Calendar c=Calendar.getInstance();
                datePickerDialog.setMinDate(c);
                datePickerDialog.setTitle("Date Picker");
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");


                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date date = null;

                String dateText = "07-03-2018";

                try {
                    date = sdf.parse(dateText);
                } catch (ParseException e) {
                         e.printStackTrace();
                }
                Calendar cal = dateToCalendar(date);
                System.out.println(cal.getTime());

                break;

        }

    }

    /**
     * Wraps a Date in a Calendar for the default time zone and locale; setTime throws a
     * NullPointerException for a null date.
     */
    private Calendar dateToCalendar(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Log.e("date", "date" + Tvpickupdate);
        // monthOfYear is zero-based, hence the +1. Nothing is padded, so day 5 with monthOfYear 2
        // becomes "5-3-" plus the year, which the dd-MM-yyyy parse below still accepts.
        StrPickUp = dayOfMonth+"-"+(monthOfYear+1)+"-"+year;
        Tvpickupdate.setText(StrPickUp);
        // Today is formatted and parsed back through the same pattern as the pickup date, so both
        // are midnight of their day and compare by calendar day alone. Today leads to
        // ResetPickUpTime, a future date to AllPickUpTime, and a past date to EmptyPickUpTime.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());

        try {

            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            java.util.Date today = formatter.parse(date);
            java.util.Date pickupDate = formatter.parse(StrPickUp);
            if(null != today && null != pickupDate){
                if(today.equals(pickupDate)){
                    Log.e("date", "equals");
                    ResetPickUpTime();
                }else if(today.after(pickupDate)){

                    Log.e("date", "after");
                    EmptyPickUpTime();
                }else if(today.before(pickupDate)){
                    Log.e("date", "before");
                    AllPickUpTime();
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Used for a past date: clears the slot code and leaves only the hint, so no slot can be
     * chosen and submit keeps asking for one. Its listener maps positions 1 to 3 to codes, but
     * with a single entry none of those positions exist.
     */
    public void EmptyPickUpTime(){
        int timeOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Log.e("timeOfDay","timeOfDay"+timeOfDay);
        mPickupScheduleList.clear();
        StrPickupSchedule = "";
        mPickupScheduleList.add("Select");
        ArrayAdapter<String> spinnerArrayAdapter=new ArrayAdapter<String>
                        (PersonalInformationActivity.this, android.R.layout.simple_spinner_item,
                                mPickupScheduleList){
                    @Override
                    public boolean isEnabled(int position) {
                        if (position == 0) {
                            // Disable the first item from Spinner
                            // First item will be use for hint
                            return false;
                        } else {
                            return true;
                        }
                    }

                }

                ;
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spPickupSchedule.setAdapter(spinnerArrayAdapter);
                spPickupSchedule.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 1) {
                            StrPickupSchedule = "1";
                        } else if (position == 2) {
                            StrPickupSchedule = "2";
                        } else if (position == 3) {
                            StrPickupSchedule = "3";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
    }
    /**
     * Used for a future date: offers all three slots in a fixed order, so the listener can map
     * positions 1, 2 and 3 straight to codes "1", "2" and "3". The hint here is the lower-case
     * "select".
     */
    public void AllPickUpTime(){
        int timeOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Log.e("timeOfDay","timeOfDay"+timeOfDay);
        mPickupScheduleList.clear();
        StrPickupSchedule = "";
        mPickupScheduleList.add("select");

            mPickupScheduleList.add("Morning slot(9:00am to 12:00pm)");
            mPickupScheduleList.add("Afternoon slot(12oclock to 3pm)");
            mPickupScheduleList.add("Evening slot(3pm to 7pm)");

        ArrayAdapter<String> spinnerArrayAdapter=new ArrayAdapter<String>
                (PersonalInformationActivity.this, android.R.layout.simple_spinner_item,
                        mPickupScheduleList){
                    @Override
                    public boolean isEnabled(int position) {
                        if (position == 0) {
                            // Disable the first item from Spinner
                            // First item will be use for hint
                            return false;
                        } else {
                            return true;
                        }
                    }

                }

                ;
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spPickupSchedule.setAdapter(spinnerArrayAdapter);
                spPickupSchedule.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 1) {
                            StrPickupSchedule = "1";
                        } else if (position == 2) {
                            StrPickupSchedule = "2";
                        } else if (position == 3) {
                            StrPickupSchedule = "3";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });



    }
    /**
     * For today, the list is cut down by the current hour using the same ranges as initializeView,
     * and, as there, each slot's code follows its label.
     */
    public void ResetPickUpTime(){
        int timeOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Log.e("timeOfDay","timeOfDay"+timeOfDay);
        mPickupScheduleList.clear();
        // Clearing the code first means a slot chosen for another date does not carry over. The
        // hint matches none of the prefixes checked below, so selecting it leaves the code empty.
        StrPickupSchedule = "";
        mPickupScheduleList.add("Select");
        if (timeOfDay >= 9 && timeOfDay < 12) {
            mPickupScheduleList.add("Morning slot(9:00am to 12:00pm)");
            mPickupScheduleList.add("Afternoon slot(12oclock to 3pm)");
            mPickupScheduleList.add("Evening slot(3pm to 7pm)");
        } else if(timeOfDay >= 12&& timeOfDay <15) {
            mPickupScheduleList.add("Afternoon slot(12oclock to 3pm)");
            mPickupScheduleList.add("Evening slot(3pm to 7pm)");
        }else if(timeOfDay >= 15&& timeOfDay <20){
            mPickupScheduleList.add("Evening slot(3pm to 7pm)");
        }else if(timeOfDay < 9){
            mPickupScheduleList.add("Morning slot(9:00am to 12:00pm)");
            mPickupScheduleList.add("Afternoon slot(12oclock to 3pm)");
            mPickupScheduleList.add("Evening slot(3pm to 7pm)");
        }else if(timeOfDay >=24){
            mPickupScheduleList.add("Morning slot(9:00am to 12:00pm)");
            mPickupScheduleList.add("Afternoon slot(12oclock to 3pm)");
            mPickupScheduleList.add("Evening slot(3pm to 7pm)");
        }

        ArrayAdapter<String> spinnerArrayAdapter=new ArrayAdapter<String>
                (PersonalInformationActivity.this, android.R.layout.simple_spinner_item,
                        mPickupScheduleList){
                    @Override
                    public boolean isEnabled(int position) {
                        if (position == 0) {
                            // Disable the first item from Spinner
                            // First item will be use for hint
                            return false;
                        } else {
                            return true;
                        }
                    }

                }

                ;
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spPickupSchedule.setAdapter(spinnerArrayAdapter);
                spPickupSchedule.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // At 16:00 the list is Select, Evening, so position 1 yields "3"; a fixed
                        // position-to-code mapping would give "1" instead.
                        if (mPickupScheduleList.get(position).startsWith("Morning")) {
                            StrPickupSchedule = "1";
                        } else if (mPickupScheduleList.get(position).startsWith("Afternoon")) {
                            StrPickupSchedule = "2";
                        } else if (mPickupScheduleList.get(position).startsWith("Evening")) {
                            StrPickupSchedule = "3";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
    }

}
