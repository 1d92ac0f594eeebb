/*
 * Bundles a list of NewUser entries with a page number and the search text.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.NewUser

import java.util.ArrayList

data class GroupNonMemberListEvent(val userList: ArrayList<NewUser>, val pageNumber:Int, val searchText : String)
