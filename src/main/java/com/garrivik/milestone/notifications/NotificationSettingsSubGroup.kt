/*
 * Gson model of one notification settings subgroup: its group, label and settings list, each
 * defaulting to empty.
 */
package com.garrivik.milestone.notifications

import com.google.gson.annotations.SerializedName

data class NotificationSettingsSubGroup(
    @SerializedName("group")
    var group: String = "",
    @SerializedName("groupLabel")
    var groupLabel: String = "",
    @SerializedName("keys")
    var keys: ArrayList<NotificationSetting> = arrayListOf()
)
