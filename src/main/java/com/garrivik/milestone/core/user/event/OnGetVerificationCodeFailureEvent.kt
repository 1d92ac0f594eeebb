package com.garrivik.milestone.core.user.event

/** Event callback on failure */
data class OnGetVerificationCodeFailureEvent(val message: String, val code: Int)
