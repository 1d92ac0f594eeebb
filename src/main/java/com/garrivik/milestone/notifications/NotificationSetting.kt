/*
 * Holds one notification toggle read from JSON by Gson, and sorts settings by ascending order.
 */
package com.garrivik.milestone.notifications

import com.google.gson.annotations.SerializedName

data class NotificationSetting(
    @SerializedName("keyName")
    var keyName: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("order")
    var order: Int = 0,
    @SerializedName("value")
    var value: Boolean = false
) : Comparable<NotificationSetting> {
    override fun compareTo(other: NotificationSetting): Int {
        // Equal order values compare as 0, so the sort gives no other tie-break.
        return order.compareTo(other.order)
    }
}
