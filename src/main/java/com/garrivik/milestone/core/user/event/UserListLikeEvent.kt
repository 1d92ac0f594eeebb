package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.Post

/**
 * Asks to show the users who liked the post.
 */
data class UserListLikeEvent(val post: Post?)
