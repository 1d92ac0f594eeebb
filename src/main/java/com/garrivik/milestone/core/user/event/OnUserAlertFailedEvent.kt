/*
 * Carries a non-null message and an integer code as one immutable value.
 */
package com.garrivik.milestone.core.user.event

data class OnUserAlertFailedEvent(val message: String, val code: Int)
