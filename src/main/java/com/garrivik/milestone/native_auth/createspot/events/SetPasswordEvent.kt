package com.garrivik.milestone.native_auth.createspot.events

import com.garrivik.milestone.core.user.models.UserCreate
import com.garrivik.milestone.models.SCError

/**
 *
 * Event corresponds to set password event
 *
 */
data class SetPasswordEvent (

        val userCreate: UserCreate? = null,
        val error: SCError? = null
)
