package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.LaunchCommentData

/**
 * Event to launch comments
 */
data class LaunchCommentsEvent(val data: LaunchCommentData)
