/*
 * The success flag is required, while the message and code are both nullable.
 */
package com.garrivik.milestone.core.user.event

data class HybridForgotPasswordEvent(val isSuccess:Boolean, val message:String ?, val code:Int ?)
