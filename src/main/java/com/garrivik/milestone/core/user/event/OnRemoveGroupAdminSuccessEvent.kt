/*
 * Wraps a single user id string in a value that cannot be changed.
 */
package com.garrivik.milestone.core.user.event

data class OnRemoveGroupAdminSuccessEvent(val userId: String)
