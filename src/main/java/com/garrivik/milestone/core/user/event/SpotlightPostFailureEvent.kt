package com.garrivik.milestone.core.user.event

/**
 * Posted when the spotlight posts could not be fetched.
 */
data class SpotlightPostFailureEvent(val message: String?, val code: Int)
