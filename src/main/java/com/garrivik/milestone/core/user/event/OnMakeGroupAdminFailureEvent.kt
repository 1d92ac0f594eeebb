package com.garrivik.milestone.core.user.event

/** Event callback on failure in making group admin **/
data class OnMakeGroupAdminFailureEvent(val message: String, val code: Int)
