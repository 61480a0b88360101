/*
 * Declares the server endpoints as a Retrofit service. Callers build an implementation with
 * ApiClient.getClient().create(ApiInterface.class), then enqueue the returned Call and parse the
 * reply. Most methods are form-encoded POSTs whose @Field names are the parameter names the server
 * reads, and they return a raw ResponseBody that callers parse as JSON themselves. getSliderImage
 * instead needs a converter on the Retrofit instance that can build a SliderImagePojo. JSONArray
 * and JSONObject field values are sent as their string form.
 */
package com.solritor.service;

import com.solritor.Pojo.SliderImagePojo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Relative paths such as "mobile/x" resolve against the base URL's path, while paths starting with
 * "/" resolve from the host root.
 */
public interface ApiInterface {

    /*******************get Sub Brand Details***************************************/
    @FormUrlEncoded
    @POST("mobile/getsubbrand")
    Call<ResponseBody> getSubBrand(@Field("brand_id") String brand_id,
                                   @Field("pageno") String pageno,
                                   @Field("search") String search,
                                   @Field("sort") String sort);

    /*******************get city Details***************************************/
    @FormUrlEncoded
    @POST("mobile/getcatcity")
    Call<ResponseBody> getCity(@Field("category_id") String category_id);

    /*********************post the user information detail s*****************************************/
    @FormUrlEncoded
    @POST("mobile/userdetails")
    Call<ResponseBody> post_user_details(@Field("user_name") String user_name,
                                         @Field("email") String email,
                                         @Field("city_name") String city_name,
                                         @Field("pickup_date") String pickup_date,
                                         @Field("phone_number") String phone_number,
                                         @Field("message") String message,
                                         @Field("address") String address,
                                         @Field("pin_code") String pin_code,
                                         @Field("city_id") String city_id,
                                         @Field("order_id") String order_id,
                                         @Field("alternate_number") String alternate_number,
                                         @Field("pickup_schedule") String pickup_schedule,
                                         @Field("payment_options") String payment_options,

                                         @Field("promocode_amt") String promocode_amt);

    /*********************post the Promocode*****************************************/
    @FormUrlEncoded
    @POST("site/users/verifypromo")
    Call<ResponseBody> postPromoCode(@Field("promo_code") String promo_code,
                                     @Field("totalprice") String totalprice);

    /*****************************************************api handles for getting the amounts****/
    @FormUrlEncoded
    @POST("mobile/getamount")
    Call<ResponseBody> getAmount(@Field("product_id") String product_id,
                                 @Field("product_name") String product_name,
                                 @Field("product_image") String product_image,
                                 @Field("switch_off") String switch_off,
                                 @Field("category_name") String category_name,
                                 @Field("accessories") JSONArray accessories,
                                 @Field("defects") JSONArray defects,
                                 @Field("oldage") JSONObject oldAge,
                                 @Field("outlook") JSONObject outlook,
                                 @Field("tv") JSONObject tv);


    @POST("mobile/getslider")
    Call<SliderImagePojo> getSliderImage();

    /**
     * The only GET here, with no parameters, so nothing is sent beyond the path.
     */
    @GET("mobile/getcategory")
    Call<ResponseBody> getCategory();//get category

    /**
     * Paged listing: pageno selects the page, and the search and sort strings are passed through
     * as given.
     */
    @FormUrlEncoded
    @POST("mobile/getbrands")
    Call<ResponseBody> getBrands(@Field("category_id") String category_id,
                                 @Field("pageno") String page_no,
                                 @Field("search") String search,
                                 @Field("sort") String sort);

    /**
     * Same paging, search and sort fields as getBrands, keyed by sub_brand_id.
     */
    @FormUrlEncoded
    @POST("mobile/getproducts")
    Call<ResponseBody> getProduct(@Field("sub_brand_id") String sub_brands_id,
                                  @Field("pageno") String page_no,
                                  @Field("search") String search,
                                  @Field("sort") String sort);

    /**
     * Bodiless POST used by Terms, which expects the HTML under message.content.
     */
    @POST("mobile/gettermsndconditions")
    Call<ResponseBody> getTermsAndCondition();

    @Multipart
    @POST("mobile/users/uploadimage")
    Call<ResponseBody> uploadUserImages(@Part("_id") RequestBody id,
                                            @Part MultipartBody.Part file,
                                            @Part MultipartBody.Part imageproofs);

    /**
     * The leading "/" resolves this path from the host root and not below the base URL's path.
     */
    @FormUrlEncoded
    @POST("/mobile/productsort")
    Call<ResponseBody> searchProduct(@Field("brand_id") String brand_id,
                                     @Field("pageno") String pageno,
                                     @Field("search") String search,
                                     @Field("sort") String sort);

    /**
     * Same fields as searchProduct above, resolved from the host root because of the leading "/".
     */
    @FormUrlEncoded
    @POST("/mobile/subbrandsort")
    Call<ResponseBody> searchSubBrand(@Field("brand_id") String brand_id,
                                      @Field("pageno") String page_no,
                                      @Field("search") String search,
                                      @Field("sort") String sort);


    /**
     * Overloads searchProduct by parameter count. Retrofit treats each method on its own, so the
     * two variants post to different paths.
     */
    @FormUrlEncoded
    @POST("/mobile/user/productsearch")
    Call<ResponseBody> searchProduct(@Field("pageno") String page_no,
                                     @Field("search") String search);

    /**
     * Fetches one product by its id.
     */
    @FormUrlEncoded
    @POST("mobile/getproductdetails")
    Call<ResponseBody> getProductDetails(@Field("product_id") String product_id);

    @FormUrlEncoded
    @POST("mobile/repairsections")
    Call<ResponseBody> saverepair(@Field("user_name") String user_name,
                                  @Field("email") String email,
                                  @Field("phone_number") String phone_number,
                                  @Field("product_name") String product_name,
                                  @Field("imei_unique") String imei_unique,
                                  @Field("categoery_id") String categoery_id,
                                  @Field("cat_name") String cat_name,
                                  @Field("brands_id") String brands_id,
                                  @Field("brand_name") String brand_name,
                                  @Field("address") String address,
                                  @Field("city_name") String city_name,
                                  @Field("city_id") String city_id,
                                  @Field("pin_code") String pin_code,
                                  @Field("pro_problems") String pro_problems);


    /**
     * Same path and fields as getBrands, but sort comes before search. Callers passing arguments
     * in getBrands order would swap the two values.
     */
    @FormUrlEncoded
    @POST("mobile/getbrands")
    Call<ResponseBody> savebrand(@Field("category_id") String category_id,
                                 @Field("pageno") String pageno,
                                 @Field("sort") String sort,
                                 @Field("search") String search);
    /**
     * Contact form: five plain text fields posted as one form.
     */
    @FormUrlEncoded
    @POST("mobile/contactus")
    Call<ResponseBody> postContact(@Field("user_name") String user_name,
                                   @Field("email") String email,
                                   @Field("city_name") String city_name,
                                   @Field("phone_number") String phone_number,
                                   @Field("message") String message);


}
