/*
 * Holds a message and an integer code in a one-line value type.
 */
package com.garrivik.milestone.core.user.event

data class OnRejectUserFailureEvent(val message: String, val code: Int)
