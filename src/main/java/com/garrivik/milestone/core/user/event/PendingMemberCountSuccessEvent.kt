/*
 * Holds one integer count as an immutable value with structural equality.
 */
package com.garrivik.milestone.core.user.event

data class PendingMemberCountSuccessEvent(val count: Int)
