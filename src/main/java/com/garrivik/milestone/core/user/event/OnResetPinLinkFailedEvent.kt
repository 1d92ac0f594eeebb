/*
 * Carries one error string as a data class, so equality compares that string.
 */
package com.garrivik.milestone.core.user.event

data class OnResetPinLinkFailedEvent(val error: String)
