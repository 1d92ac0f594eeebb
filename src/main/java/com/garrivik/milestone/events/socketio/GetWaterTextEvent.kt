/*
 * Immutable event value bundling type, source and text strings with the multipleSelection and
 * compress flags, compared field by field.
 */
package com.garrivik.milestone.events.socketio

data class GetWaterTextEvent(
    val type: String,
    val source: String,
    val multipleSelection: Boolean,
    val compress: Boolean,
    val text: String
)
