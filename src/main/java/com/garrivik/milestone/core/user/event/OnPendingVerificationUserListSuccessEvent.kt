/*
 * Holds a JSON object and a user list; val fixes only the reference, so the list itself stays
 * mutable.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.NewUser
import org.json.JSONObject

data class OnPendingVerificationUserListSuccessEvent(
        val requestObject: JSONObject,
        val userList: ArrayList<NewUser>
)
