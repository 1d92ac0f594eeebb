/*
 * Carries the message and code of a failed admin invite message request.
 */
package com.garrivik.milestone.core.user.event

data class AdminInviteMessageFailureEvent(val message: String, val code: Int)
