/*
 * Wraps an arbitrary payload as the single kind of generic event.
 */
package com.garrivik.core.eventbus

sealed class GenericEvents {
    data class Data(val data: Any) : GenericEvents()
}
