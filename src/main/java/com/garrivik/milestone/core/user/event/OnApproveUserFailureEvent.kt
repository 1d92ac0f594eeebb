/*
 * Immutable event with a non-null failure message and an integer code.
 */
package com.garrivik.milestone.core.user.event

data class OnApproveUserFailureEvent(val message: String, val code: Int)
