package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.Post

/**
 * Carries the spotlight posts to show.
 */
data class SpotlightPostListEvent(val posts: List<Post>?)
