/*
 * Carries one message string, and the generated equals compares only that message.
 */
package com.garrivik.milestone.core.user.event

data class OnResetPinLinkSentEvent(val message: String)
