package com.garrivik.milestone.events

/**
 * Pairs a post-or-comment id with a selection string, both non-null.
 */
data class LaunchFeedInfoEvent(val postOrCommentId: String, val selection: String)
