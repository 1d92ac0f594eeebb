/*
 * Declares suspend calls that send a JSON request object over REST as POST, cloud POST, GET or
 * DELETE, each returning a nullable Retrofit response with a Gson body.
 */
package com.garrivik.network.base.rest.interfaces

import retrofit2.Response
import retrofit2.http.HeaderMap
import com.google.gson.JsonObject
import org.json.JSONObject

interface IRestApiManager {
    suspend fun callPostApi(jsonObject: JSONObject, @HeaderMap headers: Map<String, String> = emptyMap()): Response<JsonObject>?
    suspend fun callPostCloudApi(jsonObject: JSONObject): Response<JsonObject>?
    suspend fun callGetApi(jsonObject: JSONObject, @HeaderMap headers: Map<String, String> = emptyMap()): Response<JsonObject>?
    suspend fun callDeleteApi(jsonObject: JSONObject, @HeaderMap headers: Map<String, String> = emptyMap()): Response<JsonObject>?
}
