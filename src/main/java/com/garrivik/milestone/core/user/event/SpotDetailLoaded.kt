/*
 * Wraps a single non-null Spot as one immutable value.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.core.spot.models.Spot

data class SpotDetailLoaded(val spot: Spot)
