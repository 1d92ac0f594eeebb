/*
 * Immutable event carrying one integer result; equality compares only that value.
 */
package com.garrivik.milestone.core.user.event

data class LaunchWebAppUpdateEvent(val result: Int)
