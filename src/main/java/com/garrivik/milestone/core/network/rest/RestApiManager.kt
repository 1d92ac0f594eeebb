/*
 * Turns a JSON request object into an asynchronous REST call. The path ("p"), the request id ("i")
 * and any keys with the extra_ prefix are taken out of the request, and security headers are built
 * from stored preferences before the service call is enqueued. handleApiCall processes the result
 * on a background task. A response body is stamped with path, id and extras and handed to
 * SCSocketDataManager.responseProcessor. A missing body instead produces bus events, chosen by
 * path or by status code. parseSecurityHeaders saves the token names and cookie values that
 * getSecurityHeaders and getCsrfCookie read back on later calls.
 */
package com.garrivik.milestone.core.network.rest

import com.garrivik.milestone.core.network.socket.SCSocketDataManager
import com.garrivik.milestone.core.parser.JsonParseUtils
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.StartBrowserActivity
import com.garrivik.milestone.events.UnauthorizedAccess
import com.garrivik.milestone.models.SCError
import com.garrivik.milestone.native_auth.createspot.events.CreateSpotEvent
import com.garrivik.milestone.notifications.NotificationSettingsFetchEvent
import com.garrivik.milestone.notifications.NotificationSettingsUpdateEvent
import com.garrivik.milestone.prefs.BasePreferenceManager
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarrivikManager
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Cookie
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object RestApiManager {

    /**
     * Matched with startsWith, so it works as a prefix. Matching keys are kept on the client and
     * copied back into the response rather than being sent.
     */
    const val EXTRA_PARAM_SUFFIX = "extra_"

    /**
     * Throws IllegalArgumentException when the path is empty. It removes "p" from the request, so
     * it must run before the request is serialized into the body.
     */
    private fun getApiPath(request: JSONObject): String {
        val path = JsonParseUtils.getApiPath(request)
        if (ObjectHelper.isEmpty(path)) {
            throw IllegalArgumentException("Path parameter is missing from request $request")
        }
        request.remove("p")
        return path
    }

    /**
     * Falls back to "--" when the request has no id. "i" is not removed, so it is also sent with
     * the request parameters.
     */
    private fun getResponseId(request: JSONObject): String {
        return request.optString("i", "--")
    }

    /**
     * Adds the Cookie header only when getCsrfCookie returns text. The XSRF header is named by the
     * stored XSRF_TOKEN_ID and valued from PreferenceManager. Before parseSecurityHeaders has
     * stored anything, the map is empty.
     */
    private fun getSecurityHeaders(): Map<String, String> {
        val xsrfHeader = BasePreferenceManager.getString("XSRF_TOKEN_ID", "")
        val headers = HashMap<String, String>()

        val czSecurity = getCsrfCookie()
        if (!ObjectHelper.isEmpty(czSecurity)) {
            headers["Cookie"] = czSecurity
        }

        if (!ObjectHelper.isEmpty(xsrfHeader)) {
            val czReqSecurity = PreferenceManager.getXSRFToken()
            headers[xsrfHeader] = czReqSecurity
        }

        return headers
    }

    /**
     * Returns "" unless a CSRF token name is saved and the stored cookie splits into at least
     * three parts with a non-empty value. A non-numeric third part makes toLong throw
     * NumberFormatException. For example, "tok;abc;0" gives "tok=abc; expires=" followed by the
     * epoch date formatted in UTC.
     */
    private fun getCsrfCookie(): String {
        val csrfHeader = BasePreferenceManager.getString("CSRF_TOKEN_ID", "")
        var csrfCookieValue = ""
        if (!ObjectHelper.isEmpty(csrfHeader)) {
            val csrfCookie = PreferenceManager.getCSRFToken()
            if (!ObjectHelper.isEmpty(csrfCookie)) {
                // Stored by parseSecurityHeaders as "name;value;expiry"
                val csrfParts = Regex(";").split(csrfCookie, 0).toTypedArray()
                if (csrfParts.size >= 3) {
                    val cookieName = csrfParts[0]
                    val cookieValue = csrfParts[1]
                    val cookieExpiry = csrfParts[2].toLong()
                    if (cookieValue.isNotEmpty()) {
                        // The third part is already an absolute expiry in epoch milliseconds.
                        val currentTimeInMillis = cookieExpiry
                        val szDateFormat = SimpleDateFormat(
                            "EEE MMM dd HH:mm:ss zzz yyyy",
                            Locale.getDefault()
                        )
                        val allescapedDate = Date(currentTimeInMillis)
                        // With the zone set to UTC, the zzz field prints UTC no matter what the
                        // device zone is.
                        szDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                        val expiryDate = szDateFormat.format(allescapedDate)
                        csrfCookieValue = "$cookieName=$cookieValue; expires=${expiryDate}"
                    }
                }
            }
        }
        return csrfCookieValue
    }

    /**
     * Copies every extra_ key's value as a string into a Gson object. JSONObject.getString coerces
     * non-string values, so a boolean true becomes "true". Keys are removed only after iteration
     * ends. If an exception occurs, the warning is logged and whatever was collected so far is
     * returned.
     */
    private fun getExtraParamsFrom(request: JSONObject): JsonObject {
        val extra = JsonObject()
        try {
            request.let {
                val keys: Iterator<String> = it.keys()
                val paramsToRemove = ArrayList<String>()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (key.startsWith(EXTRA_PARAM_SUFFIX)) {
                        extra.addProperty(key, it.getString(key))
                        paramsToRemove.add(key)
                    }
                }

                for (param in paramsToRemove) {
                    it.remove(param)
                }

            }
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logWarn(e)
        }
        return extra
    }

    /**
     * GET runs whether or not the network is connected, and it sends no body. requestParams here
     * is built only for logging.
     */
    fun callGetApi(request: JSONObject) {
        val apiPath = getApiPath(request)
        val requestId: String = getResponseId(request)
        val extraParams = getExtraParamsFrom(request)
        Logger.d("extraParams: $extraParams")
        // Serializing after getApiPath and getExtraParamsFrom means "p" and the extra_ keys are
        // left out, while "i" stays in.
        val requestParams = JsonParser.parseString(request.toString()).asJsonObject
        Logger.d("REST_CALL", "Request GET: $apiPath $requestParams")

        val networkConnected = NetworkUtils.isNetworkConnected()
        SCLogsManager.getSCLogger().logDebug("Request GET API call for $apiPath with id $requestId | isNetworkConnected $networkConnected")
        val securityHeaders = getSecurityHeaders()

        val apiCall = GarrivikManager.getService().callGetApi(apiPath, securityHeaders)
        handleApiCall(apiPath, requestId, extraParams, apiCall)
    }

    /**
     * When offline, nothing is sent, no callback runs and no event is posted. The remaining
     * request fields travel as the body.
     */
    fun callDeleteApi(request: JSONObject) {
        val apiPath = getApiPath(request)
        val requestId: String = getResponseId(request)
        val extraParams = getExtraParamsFrom(request)
        Logger.d("extraParams: $extraParams")
        val requestParams = JsonParser.parseString(request.toString()).asJsonObject

        Logger.d("REST_CALL", "Request DELETE: $apiPath $requestParams")
        val networkConnected = NetworkUtils.isNetworkConnected()
        SCLogsManager.getSCLogger().logDebug("Request DELETE API call for $apiPath with id $requestId | isNetworkConnected $networkConnected")

        if (networkConnected) {
            val securityHeaders = getSecurityHeaders()
            val apiCall = GarrivikManager.getService().callDeleteApi(apiPath, securityHeaders, requestParams)
            handleApiCall(apiPath, requestId, extraParams, apiCall)
        }

    }

    /**
     * Same flow as DELETE. When offline, the call is skipped with no event.
     */
    fun callPostApi(request: JSONObject) {
        val apiPath = getApiPath(request)
        val requestId: String = getResponseId(request)
        val extraParams = getExtraParamsFrom(request)
        Logger.d("extraParams: $extraParams")
        val requestParams = JsonParser.parseString(request.toString()).asJsonObject

        Logger.d("REST_CALL", "Request POST: $apiPath $requestParams")
        val networkConnected = NetworkUtils.isNetworkConnected()
        SCLogsManager.getSCLogger().logDebug("Request POST API call for $apiPath with id $requestId | isNetworkConnected $networkConnected")

        if (networkConnected) {
            val securityHeaders = getSecurityHeaders()
            val apiCall = GarrivikManager.getService().callPostApi(apiPath, securityHeaders, requestParams)
            handleApiCall(apiPath, requestId, extraParams, apiCall)
        }

    }

    /**
     * Sends no security headers. request.getString("key") throws JSONException when "key" is
     * absent, and "key" also stays in the body.
     */
    fun callPostCloudApi(request: JSONObject) {
        val apiPath = getApiPath(request)
        val requestId: String = getResponseId(request)
        val extraParams = getExtraParamsFrom(request)
        Logger.d("extraParams: $extraParams")
        val requestParams = JsonParser.parseString(request.toString()).asJsonObject

        Logger.d("REST_CALL", "Request POST: $apiPath $requestParams")
        val networkConnected = NetworkUtils.isNetworkConnected()
        SCLogsManager.getSCLogger().logDebug("Request POST API call for $apiPath with id $requestId | isNetworkConnected $networkConnected")

        if (networkConnected) {
            val apiCall = GarrivikManager.getService().callPostCloudApi(apiPath, requestParams, request.getString("key"))
            handleApiCall(apiPath, requestId, extraParams, apiCall)
        }
    }

    /**
     * enqueue returns at once. Exactly one of onResponse or onFailure runs later, and any events
     * are posted from there.
     */
    private fun handleApiCall(path: String, requestId: String, extraParams: JsonObject, apiCall: Call<JsonObject>) {
        SCLogsManager.getSCLogger().logDebug("Sending REST API call for $path with id $requestId")
        apiCall.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Response handling, including reading the error body, happens on
                // GarriVikBackgroundThread rather than on the callback thread.
                GarriVikBackgroundThread.runHeavyWeightTask(Runnable {
                    SCLogsManager.getSCLogger()
                        .logDebug("Received REST_API response code ${response.raw().code()}" +
                                " message ${response.raw().message()}")
                    SCLogsManager.getSCLogger().logDebug("Received REST API response for $path with id $requestId")
                    Logger.d("REST_CALL", "Response actual: ${response.body()}")
                    val body = response.body()
                    // The path, id and extras overwrite any same-named fields from the server. For
                    // example, a request {"p":"/x","i":"7","extra_tab":"2"} yields a body carrying
                    // p="/x", i="7" and extra_tab="2".
                    if (body != null) {
                        body.addProperty("p", path)
                        body.addProperty("i", requestId)
                        for (param in extraParams.keySet()) {
                            body.addProperty(param, extraParams.get(param).asString)
                        }
                        // Runs only when the request carried extra_parse_headers set to true,
                        // which reads back as "true" and converts to a boolean.
                        if (extraParams.get("extra_parse_headers")?.asBoolean == true) {
                            parseSecurityHeaders(response)
                        }
                        Logger.d("REST_CALL", "Response: $body")
                        val parsedResponse = body.toString()
                        SCSocketDataManager.responseProcessor(JSONObject(parsedResponse))
                    } else {
                        if (path.endsWith("https://api2.branch.io/v1/url")
                            && extraParams.get("extra_urlToLoad") != null) {
                            val videoId  = extraParams.get("extra_videoId")?.asString

                            BusProvider.getInstance().post(StartBrowserActivity(
                                extraParams.get("extra_urlToLoad").asString,
                                videoId
                            ))
                        } else if (path.endsWith("/v2/channel/create")) {
                            // If the error body is empty, no CreateSpotEvent is posted at all. If
                            // parsing fails, the default error is posted instead.
                            if (ObjectHelper.isNotEmpty(response.errorBody())) {
                                try {
                                    val errBody = JSONObject(response.errorBody()!!.string())
                                    val errorModel: SCError = Gson().fromJson(errBody.getString("error"),
                                        SCError::class.java)

                                    BusProvider.getInstance().post(CreateSpotEvent(null, errorModel))
                                } catch (e: Exception) {
                                    SCLogsManager.getSCLogger().logError(e)
                                    BusProvider.getInstance().post(CreateSpotEvent(null, SCError.getDefaultError()))
                                }
                            }
                        } else if (path.endsWith("/v2/user/notification/settings")) {
                            // Starts from the default error, so a NotificationSettingsFetchEvent
                            // is posted even when the error body is missing or unparsable.
                            var errorModel: SCError? = SCError.getDefaultError()
                            if (ObjectHelper.isNotEmpty(response.errorBody())) {
                                try {
                                    val errBody = JSONObject(response.errorBody()!!.string())
                                    errorModel = Gson().fromJson(errBody.getString("error"),
                                        SCError::class.java)
                                } catch (e: Exception) {
                                    SCLogsManager.getSCLogger().logError(e)
                                }
                            }
                            BusProvider.getInstance().post(NotificationSettingsFetchEvent(null, errorModel))
                        } else if (path.endsWith("/v2/user/notification/settings/update")) {
                            // The update endpoint always reports false here, whatever the status
                            // code is.
                            BusProvider.getInstance().post(NotificationSettingsUpdateEvent(false))
                        } else if (response.code() == 401) {

                            // A 401 marks channel data as outdated. The message comes from the
                            // error JSON's "message" field or falls back to "Unauthorized Access".
                            PreferenceManager.setChannelDataOutdated(true)

                            val errorBody = response.errorBody()?.string()
                            Logger.d("error body: $errorBody")
                            var message = "Unauthorized Access"
                            if (errorBody != null) {
                                try {
                                    val error = JSONObject(errorBody)
                                    message = error.optString("message", "Unauthorized Access")
                                } catch (e: Exception) {
                                    SCLogsManager.getSCLogger().logWarn(e)
                                }
                            }
                            BusProvider.getInstance().post(UnauthorizedAccess(message))

                        } else if (response.code() >= 400) {
                            if (response.errorBody() != null) {
                                // string() consumes the error body, so it is read exactly once and
                                // the text is reused.
                                val errorBodyString = response.errorBody()?.string()
                                Logger.d("error body: $errorBodyString")
                                try {
                                    if (errorBodyString != null) {
                                        val errBody = JSONObject(errorBodyString)
                                        Logger.d("errBody: $errBody")
                                        errBody.put("p", path)
                                        errBody.put("i", requestId)
                                        for (param in extraParams.keySet()) {
                                            errBody.put(param, extraParams.get(param).asString)
                                        }
                                        Logger.d("REST_CALL", "Parsed Error Response: $errBody")
                                        SCSocketDataManager.responseProcessor(errBody)
                                    }
                                } catch (e: Exception) {
                                    SCLogsManager.getSCLogger().logWarn(e)
                                }
                            }
                        }
                    }
                })
            }

            // Transport failures post an event only for the first endsWith URL when
            // extra_urlToLoad is present, matching the null-body branch. All other paths are only
            // logged.
            override fun onFailure(call: Call<JsonObject>, throwable: Throwable) {
                SCLogsManager.getSCLogger().logDebug("Failed REST API response for $path with id $requestId")
                SCLogsManager.getSCLogger().logWarn(throwable)
                if (path.endsWith("https://api2.branch.io/v1/url")) {
                    if (extraParams.get("extra_urlToLoad") != null) {
                        val videoId  = extraParams.get("extra_videoId")?.asString

                        BusProvider.getInstance().post(StartBrowserActivity(
                            extraParams.get("extra_urlToLoad").asString,
                            videoId
                        ))
                    }
                }
            }
        })
    }

    /**
     * Acts only when the body's "success" is true. Token names come from result.csrf and
     * result.xsrf. Cookies are parsed from the response headers against the request URL and
     * matched to those names ignoring case. A missing name never matches, so nothing is stored.
     */
    internal fun parseSecurityHeaders(response: Response<JsonObject>) {
        val successRes = response.body()?.get("success")
        if (successRes?.asBoolean == true) {
            val csrftoken = response.body()?.getAsJsonObject("result")?.get("csrf")?.asString
            val xsrftoken = response.body()?.getAsJsonObject("result")?.get("xsrf")?.asString

            val parsedCookies = Cookie.parseAll(response.raw().request().url(), response.headers())
            for (cookie in parsedCookies) {
                if (cookie.name().equals(csrftoken, true)) {
                    // The order name, value, expiresAt must stay in step with indices 0, 1 and 2
                    // read in getCsrfCookie.
                    val csrfCookie = cookie.name()+";"+cookie.value()+";"+cookie.expiresAt()
                    BasePreferenceManager.saveString("CSRF_TOKEN_ID", csrftoken)
                    PreferenceManager.saveCSRFToken(csrfCookie)

                    SCLogsManager.getSCLogger().logInfo("CSRF_TOKEN_ID", csrftoken)

                } else if (cookie.name().equals(xsrftoken, true)) {
                    // XSRF keeps the header name and the cookie value apart. getSecurityHeaders
                    // later uses the name as the header key.
                    BasePreferenceManager.saveString("XSRF_TOKEN_ID", xsrftoken)
                    PreferenceManager.saveXSRFToken(cookie.value())
                    SCLogsManager.getSCLogger().logInfo("XSRF_TOKEN_ID", xsrftoken)

                }
            }
        }
    }
}
