/*
 * Carries a nullable list of group sticky posts paired with a nullable FeedRequest.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.Post
import com.garrivik.milestone.models.request.FeedRequest

data class FetchGroupStickyFeedsEvent(val stickyFeeds: List<Post>?, val feedRequest: FeedRequest?)
