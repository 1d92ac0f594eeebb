/*
 * Pairs a user list with a JSON object, and copy() shares both references rather than duplicating
 * them.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.NewUser
import org.json.JSONObject

data class OnPendingApprovalSuccessEvent(
    val userList: ArrayList<NewUser>,
    val requestObject: JSONObject
)
