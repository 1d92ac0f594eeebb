package com.garrivik.milestone.core.user.event

/**
 * Event for receiving pending approval count
 */
data class OnPendingApprovalCountReceivedEvent(
    val count: Int
)
