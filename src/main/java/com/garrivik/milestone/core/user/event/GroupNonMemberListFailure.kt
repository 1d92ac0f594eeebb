/*
 * Holds a message string and an integer code, with no success flag.
 */
package com.garrivik.milestone.core.user.event

data class GroupNonMemberListFailure(val message:String, val code:Int)
