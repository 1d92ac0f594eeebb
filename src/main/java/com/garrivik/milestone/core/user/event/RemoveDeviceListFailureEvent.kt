/*
 * Carries a non-null message text together with an integer error value.
 */
package com.garrivik.milestone.core.user.event

data class RemoveDeviceListFailureEvent(val msg: String, val error: Int)
