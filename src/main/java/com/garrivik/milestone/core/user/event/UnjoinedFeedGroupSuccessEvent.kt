package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.response.Groups

/**
 * Carries a page of unjoined feed groups; groupsList may be null.
 */
data class UnjoinedFeedGroupSuccessEvent(val pageNumber: Int, val groupsList: List<Groups>?)
