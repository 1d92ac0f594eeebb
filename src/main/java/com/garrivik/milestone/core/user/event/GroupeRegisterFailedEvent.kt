/*
 * Holds a message string and an integer code as an immutable value.
 */
package com.garrivik.milestone.core.user.event

data class GroupeRegisterFailedEvent(val message:String,val code:Int)
