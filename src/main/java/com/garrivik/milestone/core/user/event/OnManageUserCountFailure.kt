package com.garrivik.milestone.core.user.event

/** Event callback on failure */
data class OnManageUserCountFailure(val message: String, val code: Int)
