/*
 * Pairs a Giphy SDK Media object with a media type string.
 */
package com.garrivik.milestone.core.user.event

import com.giphy.sdk.core.models.Media

data class GiphyMediaSelectedEvent(val media: Media, val mediaType: String)
