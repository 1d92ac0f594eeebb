package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.SCError

/**
 * Event for OTP verification
 */
data class OTPVerificationEvent(val token: String, val error: SCError? = null)
