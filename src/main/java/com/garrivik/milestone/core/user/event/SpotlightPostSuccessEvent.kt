package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.Post

/**
 * Carries the fetched spotlight posts.
 */
class SpotlightPostSuccessEvent(posts: List<Post>?) : SpotlightPostListEvent(posts)
