package com.garrivik.milestone.core.user.event

/**
 * Carries the unread alert count.
 */
data class UserAlertUnreadCountEvent(val unreadCount: Int)
