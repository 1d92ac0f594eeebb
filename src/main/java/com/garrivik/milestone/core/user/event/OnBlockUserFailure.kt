package com.garrivik.milestone.core.user.event

/**
 * Event for failure on blocking a user
 */
data class OnBlockUserFailure(val message: String, val code: Int)
