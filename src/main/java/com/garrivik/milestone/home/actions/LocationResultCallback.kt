/*
 * Turns a found device location, with its geocoded title and address, into a success JSON string
 * for the page's maps listener, or logs an error when none is registered.
 */
package com.garrivik.milestone.home.actions

import android.location.Location

import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.plugins.SCHelper

import org.json.JSONObject

internal object LocationResultCallback : (Location, String, String) -> Unit {
    override fun invoke(location: Location, title: String, address: String) {
        val mapsListener = SCHelper.mapsListener
        // No listener means the result is dropped after logging, and the page is not notified.
        if (mapsListener != null) {
            val jsonObject = JSONObject()
            jsonObject.put("result", "success")
            jsonObject.put("locationName", title)
            jsonObject.put("address", address)
            jsonObject.put("latitude", location.latitude)
            jsonObject.put("longitude", location.longitude)
            mapsListener.success(jsonObject.toString())

        } else {
            SCLogsManager.getSCLogger().logError("Unable to return user current address")
        }
    }
}
