package com.garrivik.milestone.core.user.event

import android.os.Bundle

/**
 * Event for launch Group feed content creation
 */
data class LaunchGroupFeedContentCreation(val bundle: Bundle)
