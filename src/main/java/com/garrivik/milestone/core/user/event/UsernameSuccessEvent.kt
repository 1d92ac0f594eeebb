/*
 * Wraps a mutable ArrayList of UsernameListData, compared by contents as a data class.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.core.user.models.UsernameListData

data class UsernameSuccessEvent(val usernameList: ArrayList<UsernameListData>)
