/*
 * Wraps a single non-null Post so it can be passed as one value.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.Post

data class PostEditEvent(val post: Post)
