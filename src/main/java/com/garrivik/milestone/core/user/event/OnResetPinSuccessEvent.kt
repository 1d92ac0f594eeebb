/*
 * Holds a single message string, with generated equals, hashCode, copy and toString.
 */
package com.garrivik.milestone.core.user.event

data class OnResetPinSuccessEvent(val message: String)
