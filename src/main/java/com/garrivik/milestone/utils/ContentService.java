/*
 * Retrofit endpoint interface in which each method takes the full request URL through @Url, so the
 * client's base URL is replaced on each call. Each method returns an unexecuted Call whose
 * response body is parsed as a Gson JsonObject. The methods that take headers send a map the
 * caller builds; the rest send only a body.
 */
package com.garrivik.milestone.utils;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.Map;
import com.google.gson.JsonObject;
import retrofit2.http.DELETE;

/**
 * Various api and service calls
 */

public interface ContentService {

    @GET
    Call<JsonObject> callGetApi(@Url String url,
                           @HeaderMap Map<String, String> header);


    @POST
    Call<JsonObject> callPostApi(@Url String url,
                            @HeaderMap Map<String, String> header,
                            @Body JsonObject rB);

    /**
     * Sends the key argument as a "key" query parameter instead of in a header map.
     */
    @POST
    Call<JsonObject> callPostCloudApi(@Url String url,
                                 @Body JsonObject rB,
                                 @Query("key") String key);


    @DELETE
    Call<JsonObject> callDeleteApi(@Url String url,
                              @HeaderMap Map<String, String> header,
                              @Body JsonObject rB);


    @POST
    Call<JsonObject> attendEvent(@Url String url,
                            @Body JsonObject rB);

    @POST
    Call<JsonObject> getActionList(@Url String url,
                              @Body JsonObject rB);

    @POST
    Call<JsonObject> getSearchList(@Url String mainurl,
                              @Body JsonObject jsonObject);

    @POST
    Call<JsonObject> getRequestResponse(@Url String mainurl,
                                   @Body JsonObject jsonObject);

    @POST
    Call<JsonObject> getEventStatus(@Url String mainurl,
                               @Body JsonObject jsonObject);


}
