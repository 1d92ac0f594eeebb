/*
 * Carries one user id string, compared by value as a data class.
 */
package com.garrivik.milestone.events

data class LaunchUserProfileEvent(val userId: String)
