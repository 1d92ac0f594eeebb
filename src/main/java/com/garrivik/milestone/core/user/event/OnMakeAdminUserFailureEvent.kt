package com.garrivik.milestone.core.user.event

/** Event callback on failure in making a user admin **/
data class OnMakeAdminUserFailureEvent(val message: String, val code: Int)
