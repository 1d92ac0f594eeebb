/*
 * Carries a non-null token and an optional SCError that defaults to null.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.SCError

data class PinLoginEvent(
    val token: String,
    val error: SCError? = null
)
