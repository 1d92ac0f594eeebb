/*
 * Wraps one GroupeLoginInfo value, and equality relies on that object's own equals.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.core.user.models.GroupeLoginInfo

data class GroupeLoginInfoEvent(val groupeLoginInfo: GroupeLoginInfo)
