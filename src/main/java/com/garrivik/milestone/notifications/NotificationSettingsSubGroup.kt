package com.garrivik.milestone.notifications

import jd.c_2

/**
 * All fields default to empty so a payload without them still parses; an empty groupLabel means no
 * subgroup header.
 */
data class NotificationSettingsSubGroup(
    @c_2("group")
    var group: String = "",
    @c_2("groupLabel")
    var groupLabel: String = "",
    @c_2("keys")
    var keys: ArrayList<NotificationSetting> = arrayListOf()
)
