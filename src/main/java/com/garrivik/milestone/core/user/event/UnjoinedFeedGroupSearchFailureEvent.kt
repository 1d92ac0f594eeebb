package com.garrivik.milestone.core.user.event

/**
 * Event for failure on searching unjoined feed groups, with message and code.
 */
data class UnjoinedFeedGroupSearchFailureEvent(val message: String, val code: Int)
