/*
 * Retrofit interface whose four suspend methods take the full target URL on each call through @Url
 * and map a request to POST, GET or DELETE, returning the raw Response with a Gson JsonObject
 * body.
 */
package com.garrivik.network.base.rest.services

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.Url
import com.google.gson.JsonObject
import retrofit2.http.POST
import retrofit2.http.Query

interface RestApiService {
    @POST
    suspend fun callPostApi(@Url path: String, @Body body: JsonObject, @HeaderMap headers: Map<String, String> = emptyMap()): Response<JsonObject>

    @POST
    suspend fun callPostCloudApi(@Url path: String, @Body body: JsonObject, @Query("key") key: String): Response<JsonObject>

    @GET
    suspend fun callGetApi(@Url path: String, @HeaderMap headers: Map<String, String>? = null): Response<JsonObject>

    @HTTP(method = "DELETE", hasBody = true)
    suspend fun callDeleteApi(@Url path: String, @Body body: JsonObject, @HeaderMap headers: Map<String, String> = emptyMap()): Response<JsonObject>
}
