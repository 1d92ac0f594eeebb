/*
 * Bundles a success flag, a message text and an integer code into one read-only value.
 */
package com.garrivik.milestone.core.user.event

data class OnPasswordResetEvent(
    val isSuccess: Boolean,
    val message: String,
    val code: Int
)
