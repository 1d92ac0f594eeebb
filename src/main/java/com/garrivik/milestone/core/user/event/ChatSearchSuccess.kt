/*
 * Wraps the ChatSearchResponse returned by a successful chat search.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.ChatSearchResponse

data class ChatSearchSuccess(val chatSearchResponse: ChatSearchResponse)
