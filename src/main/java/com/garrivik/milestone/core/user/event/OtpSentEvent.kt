/*
 * Holds a flag, a message and a code, and here the message is non-null, unlike in the other flag
 * classes.
 */
package com.garrivik.milestone.core.user.event

data class OtpSentEvent(val isSuccess: Boolean, val message: String, val code: Int)
