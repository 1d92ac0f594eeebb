/*
 * Holds a named group of notification sub-groups from JSON, and sorts groups by ascending order.
 */
package com.garrivik.milestone.notifications

import com.google.gson.annotations.SerializedName

data class NotificationSettingsGroup(
    @SerializedName("name")
    var name: String = "",
    @SerializedName("order")
    var order: Int = 0,
    @SerializedName("groups")
    var subGroups: ArrayList<NotificationSettingsSubGroup> = arrayListOf()
) : Comparable<NotificationSettingsGroup> {
    override fun compareTo(other: NotificationSettingsGroup): Int {
        return order.compareTo(other.order)
    }
}
