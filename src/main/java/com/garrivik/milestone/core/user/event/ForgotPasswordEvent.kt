package com.garrivik.milestone.core.user.event

/**
 * Result of a forgot password request, with the server message and code.
 */
data class ForgotPasswordEvent(val isSuccess: Boolean, val message: String?, val code: Int)
