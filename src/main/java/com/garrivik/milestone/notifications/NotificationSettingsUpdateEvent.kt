/*
 * Bus event whose success flag NotificationSettingsViewModel turns into an Update item.
 */
package com.garrivik.milestone.notifications

data class NotificationSettingsUpdateEvent(val success: Boolean)
