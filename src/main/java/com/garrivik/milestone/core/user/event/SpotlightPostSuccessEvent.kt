package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.Post

/**
 * Carries the fetched spotlight posts.
 */
data class SpotlightPostSuccessEvent(val posts: List<Post>?)
