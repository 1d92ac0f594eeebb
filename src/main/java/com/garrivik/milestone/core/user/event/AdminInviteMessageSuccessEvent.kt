/*
 * Carries the AdminInviteMessage delivered when the admin invite message request succeeds.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.core.user.models.AdminInviteMessage

data class AdminInviteMessageSuccessEvent(val adminInviteMessage: AdminInviteMessage)
