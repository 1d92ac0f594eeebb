/*
 * Immutable event value pairing a type string with a source string, compared by both fields.
 */
package com.garrivik.milestone.events.socketio

data class GetFileEvent(val type: String, val source: String)
