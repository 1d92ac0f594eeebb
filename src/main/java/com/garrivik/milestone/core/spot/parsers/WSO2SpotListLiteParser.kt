/*
 * Turns a spot list lite API response into a callback on an ISpotService. On success it parses the
 * "result" string as a JSON array of SpotLite and passes the list to the service. On error it
 * reads "error" into an SCError and reports its message and code. One shared instance is created
 * lazily and returned by the instance getter.
 */
package com.garrivik.milestone.core.spot.parsers

import com.google.gson.reflect.TypeToken
import com.garrivik.milestone.core.parser.ApiParser
import com.garrivik.milestone.core.parser.BaseApiParser
import com.garrivik.milestone.core.spot.ISpotService
import com.garrivik.milestone.core.spot.models.SpotLite
import com.garrivik.milestone.models.SCError
import com.garrivik.milestone.utils.SCLogsManager
import org.json.JSONException
import org.json.JSONObject

class WSO2SpotListLiteParser : BaseApiParser(), ApiParser<ISpotService> {
    override fun parseSuccess(requestObject: JSONObject, responseObject: JSONObject,
                              service: ISpotService): Any {
        service.onreceivedSpotListLiteSuccess(getParsedSpotLiteList(responseObject))
        return "received spot list lite response"
    }

    override fun parseError(responseObject: JSONObject, service: ISpotService): Any {
        // Fallback used when "error" is missing or cannot be parsed, so the failure callback still
        // receives a message and code.
        var error = SCError(2001, "Some error occurred")
        try {
            val jsonString = responseObject.getString("error")
            error = gson.fromJson(jsonString, SCError::class.java)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logWarn(e)
        }

        service.onreceivedSpotListLiteFailure(error.message, error.code)
        return error
    }

    private fun getParsedSpotLiteList(jsonObject: JSONObject): List<SpotLite> {
        // Stays an empty list when "result" is absent; only JSONException is caught, so other
        // exceptions from the parse reach the caller.
        var spotList: List<SpotLite> = ArrayList()
        try {
            // The anonymous TypeToken subclass keeps the generic List<SpotLite> type at runtime,
            // which Gson needs to build SpotLite elements.
            val type = object : TypeToken<List<SpotLite>>() {

            }.type
            @Suppress("UNCHECKED_CAST")
            spotList = gsonBuilder.fromJson<Any>(jsonObject.getString("result"), type) as List<SpotLite>
        } catch (e: JSONException) {
            SCLogsManager.getSCLogger().logWarn(e)
        }

        return spotList
    }

    companion object {
        @Volatile
        private var mInstance: WSO2SpotListLiteParser? = null

        @JvmStatic
        val instance: WSO2SpotListLiteParser
            get() {
                // Double-checked locking: @Volatile makes the new instance visible to other
                // threads, and the inner check stops a second construction.
                if (mInstance == null) {
                    synchronized(WSO2SpotListLiteParser::class.java) {
                        if (mInstance == null) {
                            mInstance = WSO2SpotListLiteParser()
                        }
                    }
                }
                return mInstance!!
            }
    }
}
