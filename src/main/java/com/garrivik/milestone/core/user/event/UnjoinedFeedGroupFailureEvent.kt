package com.garrivik.milestone.core.user.event

/**
 * Posted when the unjoined feed groups could not be fetched.
 */
data class UnjoinedFeedGroupFailureEvent(val message: String?, val code: Int)
