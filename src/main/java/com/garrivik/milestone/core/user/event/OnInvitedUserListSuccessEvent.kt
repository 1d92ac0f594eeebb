package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.NewUser

import java.util.ArrayList

import org.json.JSONObject

/** Event callback on success */
data class OnInvitedUserListSuccessEvent(val requestObject: JSONObject, val userList: ArrayList<NewUser>)
