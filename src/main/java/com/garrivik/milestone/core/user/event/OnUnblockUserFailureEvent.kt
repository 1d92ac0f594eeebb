/*
 * Pairs a message with an integer code, and copy() can replace either field on its own.
 */
package com.garrivik.milestone.core.user.event

data class OnUnblockUserFailureEvent(val message: String, val code: Int)
