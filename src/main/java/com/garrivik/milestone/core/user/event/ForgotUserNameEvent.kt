/*
 * Immutable value holding a success flag, a message and an integer code.
 */
package com.garrivik.milestone.core.user.event

data class ForgotUserNameEvent(val isSuccess:Boolean, val message:String, val code:Int)
