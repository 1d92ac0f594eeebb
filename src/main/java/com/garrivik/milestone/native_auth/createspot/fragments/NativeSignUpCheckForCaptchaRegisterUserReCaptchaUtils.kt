package com.garrivik.milestone.native_auth.createspot.fragments

import androidx.fragment.app.FragmentActivity
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.ReCaptchaUtils
import com.garrivik.milestone.utils.SCLogsManager

/**
 *
 * ReCaptcha callbacks for registering a user to the current spot
 *
 */
class NativeSignUpCheckForCaptchaRegisterUserReCaptchaUtils(
    private val fragment: NativeSignUpFragment,
    private val pin: String?,
    private val invitationCode: String?,
    activity: FragmentActivity,
) : ReCaptchaUtils(activity) {

    /**
     * On failure only the spinner is stopped; registerSpotUser is not called.
     */
    override fun onCaptchaFailure(error: String) {
        SCLogsManager.getSCLogger().logWarn(error)
        fragment.submitButton.onStopLoading()
    }

    override fun onCaptchaSuccess(token: String) {
        // ReCaptchaUtils reports an empty token as a failure, so none arrives here.
        if (ObjectHelper.isNotEmpty(token)) {
            SCLogsManager.getSCLogger().logDebug("reCaptcha verified")
            // A null presenter skips the call; a null currentSpot passes a null spot id.
            fragment.presenter?.registerSpotUser(
                pin,
                fragment.currentSpot?._id,
                invitationCode,
                token
            )
        }
    }
}
