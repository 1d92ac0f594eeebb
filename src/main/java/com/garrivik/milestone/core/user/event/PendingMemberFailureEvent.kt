/*
 * Carries an optional error message as a single nullable String value.
 */
package com.garrivik.milestone.core.user.event

data class PendingMemberFailureEvent (val errorMsg: String?)
