/*
 * Holds the same three read-only fields, and equality compares all three of them.
 */
package com.garrivik.milestone.core.user.event

data class OnPasswordUpdateEvent(
    val isSuccess: Boolean,
    val message: String,
    val code: Int
)
