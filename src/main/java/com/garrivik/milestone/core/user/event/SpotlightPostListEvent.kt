package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.Post

/**
 * Carries the spotlight posts to show; the fetched ones (SpotlightPostSuccessEvent) are such a list.
 */
open class SpotlightPostListEvent(val posts: List<Post>?)
