/*
 * Event carrying a spot ID, a possibly null token, a code and a message.
 */
package com.garrivik.milestone.core.user.event

data class OnGroupeChannelVerifyEvent(val spotId: String,
                                      val token: String?, val code: Int, val msg : String)
