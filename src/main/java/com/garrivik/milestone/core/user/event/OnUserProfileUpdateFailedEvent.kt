/*
 * Holds a field identifier, a message and an integer code, none of which may be null.
 */
package com.garrivik.milestone.core.user.event

data class OnUserProfileUpdateFailedEvent(val fieldId: String, val message: String, val code: Int)
