/*
 * Carries one user id string, and two instances are equal when the ids match.
 */
package com.garrivik.milestone.events

data class LaunchAtMentionEvent(val userId: String)
