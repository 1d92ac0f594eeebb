package com.garrivik.milestone.core.user.event

/**
 * Carries the unread task count of the actions tab.
 */
data class UnReadCountOnTaskEvent(val count: Int)
