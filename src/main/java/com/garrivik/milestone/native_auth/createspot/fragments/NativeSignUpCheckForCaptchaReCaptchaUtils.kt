package com.garrivik.milestone.native_auth.createspot.fragments

import androidx.fragment.app.FragmentActivity
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.ReCaptchaUtils
import com.garrivik.milestone.utils.SCLogsManager

/**
 *
 * ReCaptcha callbacks for registering a user from the sign-up screen
 *
 */
class NativeSignUpCheckForCaptchaReCaptchaUtils(
    private val fragment: NativeSignUpFragment, private val username: String,
    private val pin: String,
    private val firstName: String,
    private val lastName: String,
    activity: FragmentActivity,
) : ReCaptchaUtils(activity) {

    /**
     * On failure only the spinner is stopped; no registration is attempted.
     */
    override fun onCaptchaFailure(error: String) {
        SCLogsManager.getSCLogger().logWarn(error)
        fragment.submitButton.onStopLoading()
    }

    override fun onCaptchaSuccess(token: String) {
        // ReCaptchaUtils reports an empty token as a failure, so none arrives here.
        if (ObjectHelper.isNotEmpty(token)) {
            SCLogsManager.getSCLogger().logDebug("reCaptcha verified")
            // If presenter is null, registration is skipped silently.
            fragment.presenter?.registerUser(username, pin, firstName, lastName, token)
        }
    }
}
