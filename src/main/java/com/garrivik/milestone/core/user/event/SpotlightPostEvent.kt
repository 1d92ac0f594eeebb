package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.Post

/**
 * Carries a post to add to the spotlight list.
 */
data class SpotlightPostEvent(val post: Post?)
