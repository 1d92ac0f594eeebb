/*
 * Pairs a message string with an integer code, both read-only.
 */
package com.garrivik.milestone.core.user.event

data class OnPendingApprovalFailureEvent(
    val message: String, val code: Int
)
