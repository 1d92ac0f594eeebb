package com.garrivik.milestone.core.user.event

/**
 * Tells the start screens what to do next after the user info was handled.
 */
data class UserInfoEvent(val action: Int)
