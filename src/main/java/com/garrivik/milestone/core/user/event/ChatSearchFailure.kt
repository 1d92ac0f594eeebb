/*
 * Carries the message and code of a failed chat search.
 */
package com.garrivik.milestone.core.user.event

data class ChatSearchFailure(val message: String, val code: Int)
