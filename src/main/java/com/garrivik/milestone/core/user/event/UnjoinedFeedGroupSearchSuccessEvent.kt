package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.response.Groups

/**
 * Event for unjoined feed group search results; groupsList may be null.
 */
data class UnjoinedFeedGroupSearchSuccessEvent(
    val searchText: String, val pageNumber: Int,
    val groupsList: List<Groups>?
)
