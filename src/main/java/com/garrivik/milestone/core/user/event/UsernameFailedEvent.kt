/*
 * Immutable value pairing an integer code with a message string.
 */
package com.garrivik.milestone.core.user.event

data class UsernameFailedEvent(val code: Int, val message: String)
