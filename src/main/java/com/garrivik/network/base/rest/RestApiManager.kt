/*
 * Runs DELETE, GET, POST and signed-URL POST calls for requests given as a JSONObject. Each call
 * reads the path ("p") and the per-request id ("i") from the request, returns null without calling
 * when offline, and records the bytes sent. Every response then goes through handleResponse, which
 * records the bytes received and hands a JSON result to processResponse from BaseApiManager.
 * getApiPath must run before the request is turned into a body, because it strips "p" from the
 * request object itself.
 */
package com.garrivik.network.base.rest

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.garrivik.core.serialization.utils.JsonBuilder
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.logger.interfaces.ILogger
import com.garrivik.network.base.models.SCError
import com.garrivik.network.base.rest.interfaces.IRestApiManager
import com.garrivik.network.base.rest.services.RestApiService
import com.garrivik.network.base.services.BaseApiManager
import com.garrivik.network.base.tracker.interfaces.IDataTracker
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.network.base.utils.ResponseUtils

import org.json.JSONObject

import retrofit2.Response

internal class RestApiManager(
    private val restApiService: RestApiService,
    private val dataTracker: IDataTracker,
    logger: ILogger
) : BaseApiManager(logger),
    IRestApiManager {

    /**
     * Method returns the api path from the request JSONObject and removes it from the request
     * @param request JSONObject
     * @return String
     */
    private fun getApiPath(request: JSONObject): String {
        val path: String = ResponseUtils.INSTANCE.getApiPath(request)
        // An empty or missing path throws, so none of the call methods reaches the network without
        // a path.
        if (ObjectHelper.isEmpty(path))
            throw IllegalArgumentException("Path parameter is missing from request $request")
        // The request is changed in place, so the caller's JSONObject loses "p", and the bodies
        // built after this step do not carry it.
        request.remove("p")
        return path
    }

    /**
     * Method returns the per request unique id from the request JSONObject
     * @param request JSONObject
     * @return String
     */
    private fun getResponseId(request: JSONObject): String {
        // Unlike the path, the id is optional; a request without "i" is logged and tagged as "--".
        return request.optString("i", "--")
    }

    private fun handleResponse(
        apiPath: String,
        responseId: String,
        response: Response<JsonObject>
    ): Response<JsonObject> {
        // Received bytes are the UTF-8 length of the body's JSON text, for example {"a":1} counts
        // 7. Without a body, the error body's contentLength is used, clamped to 0 since OkHttp
        // reports -1 when the length is unknown. With neither, 0 is counted.
        dataTracker.appendBytesReceived(
            response.body()?.toString()?.toByteArray(Charsets.UTF_8)?.size?.toLong()
                ?: response.errorBody()?.contentLength()?.coerceAtLeast(0L) ?: 0L
        )
        if (response.isSuccessful) {

            logger.logDebug("Received REST API response for $apiPath with id $responseId")
            // With a successful status but no body, the error body is read, if present, and
            // reported as a failed result. Unlike the non-2xx branch, this result is built without
            // "p" or "i".
            if (response.body() == null) {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    try {
                        // string() reads the error body stream. A body that is not JSON, or that
                        // has no string "error" field, throws here; the exception is only logged
                        // and processResponse is not called.
                        val json = JSONObject(errorBody.string())
                        val error: SCError = Gson().fromJson(
                            json.getString("error"),
                            SCError::class.java
                        )
                        processResponse(
                            JsonBuilder()
                                .add("success", false)
                                .add("result", error)
                                .build()
                        )
                    } catch (e: Exception) {
                        logger.logError(e)
                    }
                }
            } else {
                // The path and id are written back into the response body so that processResponse
                // can match the result to its request. This changes the same body object that the
                // caller receives from the return below.
                response.body()?.addProperty("p", apiPath)
                response.body()?.addProperty("i", responseId)
                processResponse(JSONObject(response.body().toString()))
            }
        } else {
            logger.logDebug("Failed REST API response for $apiPath with id $responseId")
            // A non-2xx status with no error body produces only the debug log, so nothing is
            // passed to processResponse.
            val errorBody = response.errorBody()
            if (errorBody != null) {
                try {
                    val json = JSONObject(errorBody.string())
                    val error: SCError = Gson().fromJson(json.getString("error"), SCError::class.java)
                    processResponse(
                        JsonBuilder()
                            .add("success", false)
                            .add("result", error)
                            .add("p", apiPath)
                            .add("i", responseId)
                            .build()
                    )
                } catch (e: Exception) {
                    logger.logError(e)
                }
            }
        }
        // The Retrofit response is returned in every case, whether or not processing succeeded.
        return response
    }

    /**
     * Method to make a DELETE api call
     * @param request JSONObject
     * @param headers Map<String,String>
     * @return Response<JsonObject>?
     */
    override suspend fun callDeleteApi(request: JSONObject, headers: Map<String, String>): Response<JsonObject>? {
        // Path extraction comes first so the parsed body excludes "p" but still includes "i" and
        // every other field.
        val apiPath = getApiPath(request)
        val responseId = getResponseId(request)
        val body: JsonObject = JsonParser.parseString(request.toString()).asJsonObject
        val isNetworkConnected = NetworkUtils.isNetworkConnected()
        logger.logDebug("Request DELETE API call for $apiPath with id $responseId | isNetworkConnected $isNetworkConnected")
        // The offline check comes before byte counting, so skipped calls add nothing to the sent
        // total.
        if (!isNetworkConnected) {
            return null
        }
        dataTracker.appendBytesSent(body.toString().toByteArray(Charsets.UTF_8).size.toLong())
        val response: Response<JsonObject> = restApiService.callDeleteApi(apiPath, body, headers)
        return handleResponse(apiPath, responseId, response)
    }

    /**
     * Method to make a GET api call
     * @param request JSONObject
     * @param headers Map<String,String>
     * @return Response<JsonObject>?
     */
    override suspend fun callGetApi(request: JSONObject, headers: Map<String, String>): Response<JsonObject>? {
        val apiPath = getApiPath(request)
        val responseId = getResponseId(request)
        val body: JsonObject = JsonParser.parseString(request.toString()).asJsonObject
        val isNetworkConnected = NetworkUtils.isNetworkConnected()
        logger.logDebug("Request GET API call for $apiPath with id $responseId | isNetworkConnected $isNetworkConnected")
        if (!isNetworkConnected) {
            return null
        }
        // The size of the full request body is counted as sent, though only the path and headers
        // are passed to the GET service call.
        dataTracker.appendBytesSent(body.toString().toByteArray(Charsets.UTF_8).size.toLong())
        val response: Response<JsonObject> = restApiService.callGetApi(apiPath, headers)
        return handleResponse(apiPath, responseId, response)
    }

    /**
     * Method to make a POST api call
     * @param request JSONObject
     * @param headers Map<String,String>
     * @return Response<JsonObject>?
     */
    override suspend fun callPostApi(request: JSONObject, headers: Map<String, String>): Response<JsonObject>? {
        val apiPath = getApiPath(request)
        val responseId = getResponseId(request)
        val isNetworkConnected = NetworkUtils.isNetworkConnected()
        // The body is parsed after the network check here; the log line below queries connectivity
        // a second time, but the return decision uses the first result.
        val body: JsonObject = JsonParser.parseString(request.toString()).asJsonObject
        logger.logDebug("Request POST API call for $apiPath with id $responseId | isNetworkConnected ${NetworkUtils.isNetworkConnected()}")
        if (!isNetworkConnected) {
            return null
        }
        // The request string is measured here; after "p" is removed, it holds the same fields as
        // the body.
        dataTracker.appendBytesSent(request.toString().toByteArray(Charsets.UTF_8).size.toLong())
        val response = restApiService.callPostApi(apiPath, body, headers)
        return handleResponse(apiPath, responseId, response)
    }

    /**
     * Method to make a POST api call
     * @param request JSONObject
     * @return Response<JsonObject>?
     */
    override suspend fun callPostCloudApi(request: JSONObject): Response<JsonObject>? {
        val apiPath = getApiPath(request)
        val responseId = getResponseId(request)
        val body: JsonObject = JsonParser.parseString(request.toString()).asJsonObject
        val isNetworkConnected = NetworkUtils.isNetworkConnected()
        logger.logDebug("Request POST API call for $apiPath with id $responseId | isNetworkConnected $isNetworkConnected")
        if (!isNetworkConnected) {
            return null
        }
        dataTracker.appendBytesSent(request.toString().toByteArray(Charsets.UTF_8).size.toLong())
        // "key" must be present: getString throws JSONException otherwise, after the sent bytes
        // have already been counted. The key also stays inside the body that is sent.
        val signedUrl = request.getString("key")
        val response: Response<JsonObject> = restApiService.callPostCloudApi(apiPath, body, signedUrl)
        return handleResponse(apiPath, responseId, response)
    }
}
