package com.garrivik.milestone.core.user.event

/** Event callback on success, carrying the verification code */
data class OnGetVerificationCodeSuccessEvent(val verificationCode: String)
