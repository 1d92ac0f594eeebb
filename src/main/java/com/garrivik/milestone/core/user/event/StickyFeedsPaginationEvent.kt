package com.garrivik.milestone.core.user.event

/**
 * Asks for the next page of sticky posts.
 */
data class StickyFeedsPaginationEvent(val lastFirstVisibleItem: Int)
