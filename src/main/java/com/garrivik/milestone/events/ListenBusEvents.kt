/*
 * Carries one Boolean flag named listenEvents, compared by value.
 */
package com.garrivik.milestone.events

data class ListenBusEvents(val listenEvents: Boolean)
