/*
 * Holds a success flag, a message and a code, and copy() can replace any one of them.
 */
package com.garrivik.milestone.core.user.event

data class OnPasswordUpdateHybridEvent(
    val isSuccess: Boolean,
    val message: String,
    val code: Int
)
