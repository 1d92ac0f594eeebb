/*
 * Reports whether a PIN change succeeded, with an optional SCError that defaults to null.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.SCError

data class ChangePinEvent(val success: Boolean, val error: SCError? = null)
