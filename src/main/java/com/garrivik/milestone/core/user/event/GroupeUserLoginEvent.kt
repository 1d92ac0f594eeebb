/*
 * Token and message may be null, while the success flag and code may not.
 */
package com.garrivik.milestone.core.user.event

data class GroupeUserLoginEvent(val token: String?, val isSuccess:Boolean, val code:Int, val message:String ?)
