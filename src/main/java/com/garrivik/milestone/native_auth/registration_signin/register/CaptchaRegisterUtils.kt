/*
 * Starts a user registration once reCAPTCHA returns a token, using the UserCreate, invitation code
 * and fragment passed in at construction. A captcha failure logs a warning and stops the loading
 * state of the fragment's submit button.
 */
package com.garrivik.milestone.native_auth.registration_signin.register

import androidx.fragment.app.FragmentActivity

import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.models.UserCreate
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.ReCaptchaUtils
import com.garrivik.milestone.utils.SCLogsManager

class CaptchaRegisterUtils(private val userCreate: UserCreate, private val fragment: NativeSpotRegistrationFragment, private val invitationCode: String?, activity: FragmentActivity) : ReCaptchaUtils(activity) {

    override fun onCaptchaFailure(error: String) {
        SCLogsManager.getSCLogger().logWarn(error)
        fragment.btnSubmit.onStopLoading()
    }

    override fun onCaptchaSuccess(token: String) {
        // An empty token starts no registration.
        if (ObjectHelper.isNotEmpty(token)) {
            SCLogsManager.getSCLogger().logDebug("reCaptcha verified")
            // If the fragment has no current spot, the spot id is passed as null.
            UserService.getInstance().doGroupeUserResgister(userCreate, fragment.currentSpot?._id, null, invitationCode, null, token)
        }
    }
}
