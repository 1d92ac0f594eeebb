/*
 * Pairs a nullable PendingApprovalMembersResponse with an integer page number, and both fields
 * take part in equality and copy.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.home.groups.models.PendingApprovalMembersResponse

data class PendingMemberSuccessEvent(val pendingApprovalMembersResponse: PendingApprovalMembersResponse?,
                                     val pageNumber: Int)
