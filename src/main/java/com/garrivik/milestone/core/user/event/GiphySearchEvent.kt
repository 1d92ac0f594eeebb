/*
 * Carries one search query string, and equality compares only that string.
 */
package com.garrivik.milestone.core.user.event

data class GiphySearchEvent(val searchQuery: String)
