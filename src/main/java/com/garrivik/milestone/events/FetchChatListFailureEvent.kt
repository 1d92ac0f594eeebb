/*
 * Pairs an integer code with message text, and equality compares both fields.
 */
package com.garrivik.milestone.events

data class FetchChatListFailureEvent(val code: Int, val message: String)
