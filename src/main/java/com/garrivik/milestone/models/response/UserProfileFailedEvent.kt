/*
 * Carries a failure's error code and message as one immutable value.
 */
package com.garrivik.milestone.models.response

data class UserProfileFailedEvent(val errorCode: Int,val message: String)
