package com.garrivik.milestone.core.user.event

import android.os.Bundle

/**
 * Event for launch Activity feed content creation
 */
data class LaunchActivityFeedContentCreation(val bundle: Bundle)
