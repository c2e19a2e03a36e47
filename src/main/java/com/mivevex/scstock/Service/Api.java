/*
 * Declares the server calls as a Retrofit interface whose methods return nothing and hand the JSON
 * reply, or an error, to a Callback. Two calls send form fields and two use GET with a symbol
 * query. The rest post a TempJsonRequest body to one shared path.
 */
package com.mivevex.scstock.Service;

import com.mivevex.scstock.Models.TempJsonRequest;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface Api {

    /**
     * Retrofit sends each element of the hr and temp arrays as a repeated form field of that name.
     */
    @FormUrlEncoded
    @POST("/api/data")
    void UploadData(@Field("id") String id, @Field("latitude") double latitude, @Field("longitude") double longitude,
                    @Field("hr") String[] hr, @Field("temp") String[] temp, Callback<JsonElement> cb);

    /**
     * The id argument travels as the form field named name.
     */
    @FormUrlEncoded
    @POST("/api/signup")
    void Login(@Field("name") String id, @Field("age") String age, Callback<JsonElement> cb);

    /**
     * Every method posting to /api.aspx/apii hits the same URL, so the body's content, not the
     * method name, decides what the server returns.
     */
    @POST("/api.aspx/apii")
    void GetStocks(@Body TempJsonRequest body, Callback<JsonElement> cb);

    @POST("/api.aspx/apii")
    void GetOnlinePortfolio(@Body TempJsonRequest body, Callback<JsonElement> cb);

    @POST("/api.aspx/apii")
    void LoginOnlinePortfolio(@Body TempJsonRequest body, Callback<JsonElement> cb);

    @POST("/api.aspx/apii")
    void UpdateWatchList(@Body TempJsonRequest body, Callback<JsonElement> cb);

    @POST("/api.aspx/apii")
    void UpdatePortFolios(@Body TempJsonRequest body, Callback<JsonElement> cb);

    @POST("/api.aspx/apii")
    void GetTradingClose(@Body TempJsonRequest body, Callback<JsonElement> cb);

    @POST("/api.aspx/apii")
    void AccountOpeningRequest(@Body TempJsonRequest body, Callback<JsonElement> cb);

    @POST("/api.aspx/apii")
    void GetFundamentalListItems(@Body TempJsonRequest body, Callback<JsonElement> cb);

    @POST("/api.aspx/apii")
    void GetFundamentals(@Body TempJsonRequest body, Callback<JsonElement> cb);

    @POST("/api.aspx/apii")
    void GetTechnicals(@Body TempJsonRequest body, Callback<JsonElement> cb);

    @POST("/api.aspx/apii")
    void GetAnnouncements(@Body TempJsonRequest body, Callback<JsonElement> cb);

    @POST("/api.aspx/apii")
    void GetMarkets(@Body TempJsonRequest body, Callback<JsonElement> cb);

    @POST("/api.aspx/apii")
    void PostFcmToken(@Body TempJsonRequest body, Callback<JsonElement> cb);

    /**
     * Overloads GetMarkets by parameter type. encodeValue = false inserts symbol into the query
     * string unescaped, so callers must pass an already encoded value.
     */
    @GET("/api.aspx")
    void GetMarkets(@Query(value = "symbol", encodeValue = false) String symbol, Callback<JsonElement> cb);

    @GET("/apisnap.aspx")
    void GetSnapshot(@Query("symbol") String symbol, Callback<JsonElement> cb);

    @POST("/api.aspx/apii")
    void RegisterUser(@Body TempJsonRequest body, Callback<JsonElement> cb);

    @POST("/api.aspx/apii")
    void GetSectors(@Body TempJsonRequest body, Callback<JsonElement> cb);

}
