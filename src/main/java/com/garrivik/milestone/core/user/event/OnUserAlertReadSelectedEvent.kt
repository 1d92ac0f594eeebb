/*
 * Holds a flag, an optional message and an integer code, where only the message may be null.
 */
package com.garrivik.milestone.core.user.event

data class OnUserAlertReadSelectedEvent(
	val isSuccess: Boolean, val message: String?, val code: Int
)
