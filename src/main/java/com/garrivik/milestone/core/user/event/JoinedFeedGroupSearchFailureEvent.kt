/*
 * Immutable event pairing a required failure message with an integer code.
 */
package com.garrivik.milestone.core.user.event

data class JoinedFeedGroupSearchFailureEvent(val message: String, val code: Int)
