/*
 * Holds the two flags activityFeed and isGroupFeed as one immutable value.
 */
package com.garrivik.milestone.core.user.event

data class RemoveStickyFeedsContainerEvent(val activityFeed: Boolean, val isGroupFeed: Boolean)
