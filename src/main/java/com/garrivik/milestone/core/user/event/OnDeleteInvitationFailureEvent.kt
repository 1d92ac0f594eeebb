package com.garrivik.milestone.core.user.event

/** Event callback on failure */
data class OnDeleteInvitationFailureEvent(val message: String, val code: Int)
