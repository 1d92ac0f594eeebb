package com.garrivik.milestone.core.user.event

/**
 * Carries the new cover image of the spot.
 */
data class UpdateCoverEvent(val image: String?)
