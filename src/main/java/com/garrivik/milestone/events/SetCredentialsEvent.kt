/*
 * Pairs a success flag with a message string, both required.
 */
package com.garrivik.milestone.events

data class SetCredentialsEvent(val isSuccess: Boolean, val message: String)
