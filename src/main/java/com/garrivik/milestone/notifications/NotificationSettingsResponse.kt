/*
 * Top-level Gson model for the list of settings groups, empty by default.
 */
package com.garrivik.milestone.notifications

import com.google.gson.annotations.SerializedName

data class NotificationSettingsResponse(
    @SerializedName("notificationSettings")
    var notificationSettings: ArrayList<NotificationSettingsGroup> = arrayListOf()
)
