package com.garrivik.milestone.core.user.event

/**
 * Event for showing failure on fetching user device list
 */
data class LoggedInDeviceListFailureEvent(val error: String?)
