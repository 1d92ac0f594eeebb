package com.garrivik.milestone.core.user.event

/**
 * Event to launch web scanning
 */
data class LaunchWebScanningEvent(val scannedBarcodes: String)
