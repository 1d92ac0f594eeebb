/*
 * Event callback on success, carrying the request JSON object with the resulting list of blocked
 * users.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.NewUser

import java.util.ArrayList

import org.json.JSONObject

data class OnBlockedUserListSuccessEvent(val requestObject: JSONObject, val userList: ArrayList<NewUser>)
