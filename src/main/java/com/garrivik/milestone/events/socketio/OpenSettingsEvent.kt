/*
 * Immutable event value holding one permission string, compared by that value.
 */
package com.garrivik.milestone.events.socketio

data class OpenSettingsEvent(val permission: String)
