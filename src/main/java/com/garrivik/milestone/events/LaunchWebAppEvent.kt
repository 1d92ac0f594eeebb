package com.garrivik.milestone.events

data class LaunchWebAppEvent @JvmOverloads constructor(val launchUrl: String, val launchType: String, val id: String? = null)
