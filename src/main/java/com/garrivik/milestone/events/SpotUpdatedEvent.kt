/*
 * Event carrying one of the three companion update codes, defaulting to the permission code, plus
 * an optional message.
 */
package com.garrivik.milestone.events

data class SpotUpdatedEvent(var updateType: Int = 0x02,
                            var message: String? = null) {

    companion object {
        const val TYPE_PREFERENCES_UPDATED = 0x01
        const val TYPE_PERMISSION_UPDATED = 0x02
        const val TYPE_ACTIONS_ENABLED = 0x03
    }
}
