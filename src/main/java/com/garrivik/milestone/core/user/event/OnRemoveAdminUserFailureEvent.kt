/*
 * Holds a message and an integer code; two instances are equal when both fields match.
 */
package com.garrivik.milestone.core.user.event

data class OnRemoveAdminUserFailureEvent(val message: String, val code: Int)
