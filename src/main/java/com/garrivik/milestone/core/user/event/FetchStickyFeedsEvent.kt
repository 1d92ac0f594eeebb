/*
 * Carries a nullable list of sticky posts paired with a nullable FeedRequest.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.Post
import com.garrivik.milestone.models.request.FeedRequest

data class FetchStickyFeedsEvent(val stickyFeeds: List<Post>?, val feedRequest: FeedRequest?)
