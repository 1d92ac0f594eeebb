package com.garrivik.milestone.core.user.event

/** Event callback on success of making group admin **/
data class OnMakeGroupAdminSuccessEvent(val userId: String)
