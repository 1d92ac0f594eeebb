/*
 * Destructures as token, isSuccess, code, message, so code comes before message, unlike
 * OtpSentEvent.
 */
package com.garrivik.milestone.core.user.event

data class OtpVerifyEvent(
	val token: String?, val isSuccess: Boolean, val code: Int, val message: String
)
