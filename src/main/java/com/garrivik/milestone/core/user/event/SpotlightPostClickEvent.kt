package com.garrivik.milestone.core.user.event

/**
 * Posted when a spotlight post is acted on: markAsRead marks it read, hideBottomSheet closes the sheet.
 */
data class SpotlightPostClickEvent(val postId: String?, val markAsRead: Boolean, val hideBottomSheet: Boolean)
