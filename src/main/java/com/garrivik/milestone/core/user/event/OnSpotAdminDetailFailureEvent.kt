/*
 * Pairs a message with an integer code, and both fields take part in equality.
 */
package com.garrivik.milestone.core.user.event

data class OnSpotAdminDetailFailureEvent(val message: String, val code: Int)
