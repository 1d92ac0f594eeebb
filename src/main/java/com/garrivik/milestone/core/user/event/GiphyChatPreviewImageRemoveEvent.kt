/*
 * Wraps a single Chats instance as an immutable value with generated equality.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.Chats

data class GiphyChatPreviewImageRemoveEvent(val chats: Chats)
