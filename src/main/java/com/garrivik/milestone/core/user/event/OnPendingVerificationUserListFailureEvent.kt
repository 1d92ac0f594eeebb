/*
 * Holds a message and an integer code as one value that can be compared.
 */
package com.garrivik.milestone.core.user.event

data class OnPendingVerificationUserListFailureEvent(
    val message: String,
    val code: Int
)
