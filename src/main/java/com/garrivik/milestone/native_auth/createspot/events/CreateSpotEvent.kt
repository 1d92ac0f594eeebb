package com.garrivik.milestone.native_auth.createspot.events

import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.models.SCError

/**
 *
 * Event corresponds to create spot event
 *
 */
data class CreateSpotEvent (

        val spot: Spot? = null,
        val error: SCError? = null
)
