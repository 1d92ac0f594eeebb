/*
 * Reports whether a PIN was created, with an optional message.
 */
package com.garrivik.milestone.core.user.event

data class CreatePinEvent(val success: Boolean, val message: String = "")
