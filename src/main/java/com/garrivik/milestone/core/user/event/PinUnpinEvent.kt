/*
 * Bundles a nullable Post, error, path and post id with a non-null userPin flag.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.Post

data class PinUnpinEvent(
    val post: Post?,
    val error: String?,
    val path: String?,
    val postId: String?,
    val userPin: Boolean
)
