/*
 * Carries a single non-null search text string, compared by value.
 */
package com.garrivik.milestone.events

data class LaunchSearchEvent(val searchText: String)
