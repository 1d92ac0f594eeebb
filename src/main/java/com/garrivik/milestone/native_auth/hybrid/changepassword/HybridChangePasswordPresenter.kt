/*
 * Drives a hybrid change-password form. It holds the view between attachView and detachView and,
 * while it is attached, listens on the Otto bus for policy and update events. passPolicy asks
 * UserService for a password policy, and the PasswordPolicyEvent reply is cached in
 * passwordPolicyData and forwarded to the view, which validatePassword then relies on.
 * onSubmitClick reads the three fields from the view, checks them in validateFields and calls
 * passwordUpdateHybrid only if every check passes. The outcome comes back as an
 * OnPasswordUpdateHybridEvent and becomes a success or failure callback, and each view call is
 * skipped when no view is attached.
 */
package com.garrivik.milestone.native_auth.hybrid.changepassword

import com.garrivik.R
import com.garrivik.milestone.base.AbsBasePresenter
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.event.OnPasswordUpdateHybridEvent
import com.garrivik.milestone.core.user.event.PasswordPolicyEvent
import com.garrivik.milestone.core.user.event.PasswordPolicyFailureEvent
import com.garrivik.milestone.core.user.models.PasswordPolicyModel
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.squareup.otto.Subscribe

/**
 * Presenter class for hybrid change password
 */
class HybridChangePasswordPresenter(private val userService: UserService) : AbsBasePresenter(),
    HybridChangePasswordPresenterContract.Presenter {

    private var view: HybridChangePasswordPresenterContract.View? = null

    /**
     * Null until a PasswordPolicyEvent arrives, and while it is null validatePassword rejects
     * every password.
     */
    private var passwordPolicyData: PasswordPolicyModel? = null

    override fun attachView(baseView: BaseView?) {
        view = baseView as HybridChangePasswordPresenterContract.View
        registerEventBus()
    }

    override fun detachView() {
        view = null
        unRegisterEventBus()
    }

    @Subscribe
    fun getPasswordPolicy(policyEvent: PasswordPolicyEvent) {
        // The policy is stored before the view is told, so later validation can use it.
        passwordPolicyData = policyEvent.passwordPolicyModel
        if (isAttached())
            view?.passwordPolicyData(policyEvent.passwordPolicyModel)
    }

    @Subscribe
    fun getPasswordPolicyFailure(policyEvent: PasswordPolicyFailureEvent) {
        if (isAttached())
            view?.passwordPolicyFailure(policyEvent.message, policyEvent.code)
    }

    override fun isAttached(): Boolean = view != null

    /**
     * Shows the success or failure message of a hybrid password update.
     *
     * @param passwordUpdateEvent
     */
    @Subscribe
    fun onPasswordUpdateEvent(passwordUpdateEvent: OnPasswordUpdateHybridEvent) {
        if (passwordUpdateEvent.isSuccess) {
            if (isAttached()) {
                view?.onChangeSuccess(passwordUpdateEvent.message)
            }
        } else if (isAttached()) {
            view?.onChangeFailed(passwordUpdateEvent.message)
        }
    }

    override fun onSubmitClick() {
        // The update request is only sent when validateFields returns true, and its result arrives
        // on the bus rather than here.
        val password = view?.getPassword()
        val currentPassword = view?.getCurrentPassword()
        val confirmPassword = view?.getConfirmPassword()
        if (validateFields(password, currentPassword, confirmPassword)) {
            userService.passwordUpdateHybrid(password, currentPassword, confirmPassword)
        }
    }

    override fun passPolicy(policyType: String?) {
        UserService.getInstance().getPasswordPolicy(policyType)
    }

    override fun registerEventBus() {
        Logger.d("registering event bus")
        try {
            BusProvider.getInstance().register(this)
        } catch (e: java.lang.Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
    }

    override fun unRegisterEventBus() {
        Logger.d("unregistering event bus")
        try {
            BusProvider.getInstance().unregister(this)
        } catch (e: java.lang.Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
    }

    /**
     * This requires a policy event to have arrived first. Without a policy, min or max it
     * returns false. The bounds are the lengths of the min and max values.
     */
    override fun validatePassword(password: String): Boolean {
        val policy = passwordPolicyData
        val min = policy?.min
        // Example: a min value of "12345678" and a max value 20 characters long give bounds of 8
        // and 20, so a 10-character password passes the length step.
        val max = policy?.getMax()
        if (policy == null || min == null || max == null) return false
        val isValidLengthFlag = GarriVikUtils.isValidLength(
            min.length,
            max.length, password.length
        )

        if (!isValidLengthFlag) {
            if(isAttached())
                view?.onPasswordNotMatch()

            return false
        } else {
            if (isAttached())
                // onPasswordMatch is reported after the length check alone and may be followed by
                // onPasswordNotMatch if the pattern fails, so the view can receive two callbacks.
                view?.onPasswordMatch()

            // The pattern test only runs once the length is within bounds.
            val matchPolicy = GarriVikUtils.isValidPassword(password, policy.pattern)
            if (!matchPolicy) {
                if (isAttached())
                    view?.onPasswordNotMatch()
            } else {
                if (isAttached())
                    view?.onPasswordMatch()

                return true
            }
        }
        return false
    }

    private fun validateFields(
        password: String?,
        currentPassword: String?,
        confirmPassword: String?
    ): Boolean {
        var flag = true

        // Every check runs even after one has failed, so the view gets all field errors at once,
        // and flag records whether any check failed.
        if (ObjectHelper.isEmpty(currentPassword)) {
            view?.onCurrentPasswordError(R.string.enter_your_password)
            flag = false
        }

        if (ObjectHelper.isEmpty(password)) {
            view?.onPasswordError("Enter new password")
            flag = false
        }

        // Only a non-empty password goes through policy validation, so the error above stays.
        if (!password.isNullOrEmpty()) {
            val isPasswordValid = validatePassword(password)
            if (!isPasswordValid) {
                if (isAttached())
                    // The error text is a single space, and the detail came from the
                    // onPasswordNotMatch call made inside validatePassword.
                    view?.onPasswordError(" ")

                flag = false
            }
        }
        // A missing confirmation is only reported when a new password exists; otherwise the two
        // are compared, so "abc" against "abd" gives the mismatch message.
        if (!ObjectHelper.isEmpty(password) && ObjectHelper.isEmpty(confirmPassword)) {
            view?.onConfirmPasswordError("Confirm new password")
            flag = false
        } else if (!ObjectHelper.isExactlySame(password, confirmPassword)) {
            view?.onConfirmPasswordError("Password does not match")
            flag = false
        }

        return flag
    }
}
