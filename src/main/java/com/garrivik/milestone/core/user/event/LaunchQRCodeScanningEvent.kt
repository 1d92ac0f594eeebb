package com.garrivik.milestone.core.user.event

/**
 * Event to launch qr code scanning
 */
data class LaunchQRCodeScanningEvent(val allowGallery: Boolean)
