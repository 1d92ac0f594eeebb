/*
 * Carries a success flag and an optional SCError that defaults to null.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.SCError

data class PinRegistrationEvent(
    val success: Boolean,
    val error: SCError? = null
)
