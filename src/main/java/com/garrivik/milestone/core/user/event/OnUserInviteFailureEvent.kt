/*
 * Bundles a non-null message with an integer code in one data class.
 */
package com.garrivik.milestone.core.user.event

data class OnUserInviteFailureEvent(val message: String, val code: Int)
