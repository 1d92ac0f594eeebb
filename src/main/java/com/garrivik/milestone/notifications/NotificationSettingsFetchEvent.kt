/*
 * Carries a settings fetch result, a response, an error, or both.
 */
package com.garrivik.milestone.notifications

import com.garrivik.milestone.models.SCError

data class NotificationSettingsFetchEvent(
    val notificationSettingsResponse: NotificationSettingsResponse?,
    val error: SCError?
)
