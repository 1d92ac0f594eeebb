/*
 * Carries a success flag and a message that defaults to an empty string.
 */
package com.garrivik.milestone.core.user.event

data class ResendVerificationLinkEvent(val success: Boolean, val message: String = "")
