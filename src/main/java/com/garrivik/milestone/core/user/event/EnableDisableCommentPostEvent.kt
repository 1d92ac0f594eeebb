/*
 * Carries an optional Post and an optional error text, both defaulting to null.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.Post

data class EnableDisableCommentPostEvent(
    val post: Post? = null,
    val error: String? = null
)
