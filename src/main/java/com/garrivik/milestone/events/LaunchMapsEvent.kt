package com.garrivik.milestone.events

/**
 * Both coordinates are optional strings that default to null, so an instance can be built with no
 * arguments.
 */
data class LaunchMapsEvent(val latitude : String? = null, val longitude: String? = null)
