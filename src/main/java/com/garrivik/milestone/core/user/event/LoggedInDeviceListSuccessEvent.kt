package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.UserDeviceDetail

/**
 * Event for showing list of user logged in device
 */
data class LoggedInDeviceListSuccessEvent(val deviceList: List<UserDeviceDetail>)
