/*
 * Bundles a message string and an integer code as read-only properties.
 */
package com.garrivik.milestone.core.user.event

data class OnRemoveGroupAdminFailureEvent(
    val message: String,
    val code: Int
)
