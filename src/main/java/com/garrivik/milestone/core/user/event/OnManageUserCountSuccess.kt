package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.models.ManageUserCount

/** Event callback on success */
data class OnManageUserCountSuccess (val manageUserCount: ManageUserCount)
