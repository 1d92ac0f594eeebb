/*
 * Carries the id string of a removed user as an immutable value.
 */
package com.garrivik.milestone.core.user.event

data class GroupMemberDeletedEvent(val removedUserId: String)
