/*
 * Holds search text, page number and a nullable list of groups.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.response.Groups

data class JoinedFeedGroupSearchSuccessEvent(
    val searchText: String, val pageNumber: Int,
    val groupsList: List<Groups>?
)
