/*
 * Wraps one error string and, unlike the failure types above, has no numeric code field.
 */
package com.garrivik.milestone.core.user.event

data class OnResetPinFailureEvent(val error: String)
