/*
 * Validates the change-password form, sends valid input to UserService, and passes the result back
 * to the view. onSubmitClick reads the three fields from the view. validateFields checks for empty
 * and mismatched fields, and validatePassword reports each strength rule to the view. Only when
 * every check passes is passwordUpdate called. The outcome arrives later as an
 * OnPasswordUpdateEvent on the Otto bus, which reaches this presenter only between attachView and
 * detachView, because those methods register and unregister it.
 */
package com.garrivik.milestone.native_auth.changepassword

import com.garrivik.milestone.base.AbsBasePresenter
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.event.OnPasswordUpdateEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.squareup.otto.Subscribe

/**
 *
 *  * Presenter object to hold business logic for change password
 */

class NativeChangePasswordPresenter(private val userService: UserService) :
    AbsBasePresenter(), NativeChangePasswordPresenterContract.Presenter {
    /**
     * Set by attachView and cleared by detachView, and isAttached reads it, so every view callback
     * does nothing while it is null.
     */
    private var view: NativeChangePasswordPresenterContract.View? = null


    /**
     * Validates all fields and shows an error for each invalid one
     */
    private fun validateFields(
        password: String?,
        currentPassword: String?,
        confirmPassword: String?
    ): Boolean {
        // Every check runs even after one fails, so the user sees all field errors at once instead
        // of only the first.
        var isValidated: Boolean = true
        if (ObjectHelper.isEmpty(currentPassword)) {
            view?.onCurrentPasswordError("Enter you password")
            isValidated = false
        }
        if (ObjectHelper.isEmpty(password)) {
            view?.onPasswordError("Enter new password")
            isValidated = false
        }
        // A non-null password always goes through validatePassword to refresh the per-rule
        // indicators, and calling it before the && keeps earlier failures from skipping it.
        if (password != null) {
            isValidated = validatePassword(password) && isValidated
            // Puts a blank-text error on the new-password field whenever the form is invalid so
            // far and the new password is not empty, which includes the case where only the
            // current password was missing.
            if (!isValidated && isAttached && !ObjectHelper.isEmpty(password)) {
                view?.onPasswordError(" ")
            }
        }
        when {
            // An empty confirmation is reported before any mismatch; with password "Abc1!",
            // confirm "" gives "Confirm new password", while confirm "abc1!" gives "Password does
            // not match".
            !ObjectHelper.isEmpty(password) && ObjectHelper.isEmpty(confirmPassword) -> {
                isValidated = false
                view?.onConfirmPasswordError("Confirm new password")
            }
            !ObjectHelper.isExactlySame(password, confirmPassword) -> {
                isValidated = false
                view?.onConfirmPasswordError("Password does not match")
            }
            else -> {

            }
        }
        return isValidated
    }

    override fun attachView(view: BaseView?) {
        // Casting to a non-null type throws if view is null or does not implement the contract,
        // and in that case the bus registration below never runs.
        this.view = view as NativeChangePasswordPresenterContract.View
        registerEventBus()
    }

    override fun detachView() {
        view = null
        unRegisterEventBus()
    }

    override fun isAttached(): Boolean {
        return view != null
    }

    @Subscribe
    fun onPasswordUpdateEvent(changePasswordEvent: OnPasswordUpdateEvent) {
        // Both branches pass the event's message through unchanged.
        if (changePasswordEvent.isSuccess) {
            if (isAttached) {
                view?.onChangeSuccess(changePasswordEvent.message)
            }
        } else {
            if (isAttached) {
                view?.onChangeFailed(changePasswordEvent.message)
            }
        }
    }

    override fun onSubmitClick() {
        val newPassword = view?.getPassword()
        val currentPassword = view?.getCurrentPassword()
        val confirmPassword = view?.getConfirmPassword()
        if (validateFields(newPassword, currentPassword, confirmPassword)) {
            // The result is not returned here; it comes back later through onPasswordUpdateEvent.
            userService.passwordUpdate(newPassword, currentPassword, confirmPassword)
        }
    }

    override fun registerEventBus() {
        Logger.d("registering event bus")
        // Bus errors are logged rather than rethrown, so attachView still completes.
        try {
            BusProvider.getInstance().register(this)
        } catch (ex: Exception) {
            SCLogsManager.getSCLogger().logError(ex)
        }
    }

    override fun unRegisterEventBus() {
        Logger.d("unregistering event bus")
        try {
            // Otto throws when unregistering an object that is not registered; here that is
            // logged.
            BusProvider.getInstance().unregister(this)
        } catch (ex: Exception) {
            SCLogsManager.getSCLogger().logError(ex)
        }
    }

    override fun validatePassword(password: String): Boolean {
        // The five rules are checked independently, so each call sends the view one found or
        // not-found callback per rule.
        var isValid = true

        if (!GarriVikUtils.isValidLength(password)) {
            if (isAttached) {
                view?.onRangeNotMatch()
            }
            isValid = false
        } else {
            if (isAttached) {
                view?.onRangeMatch()
            }
        }

        if (!GarriVikUtils.isUppercaseAvailable(password)) {
            if (isAttached) {
                view?.onNoUppercaseFound()
            }
            isValid = false
        } else {
            if (isAttached) {
                view?.onUppercaseFound()
            }
        }

        if (!GarriVikUtils.isLowercaseAvailable(password)) {
            if (isAttached) {
                view?.onNoLowercaseFound()
            }
            isValid = false
        } else {
            if (isAttached) {
                view?.onLowercaseFound()
            }
        }

        if (!GarriVikUtils.isNumberAvailable(password)) {
            if (isAttached) {
                view?.onNoNumberFound()
            }
            isValid = false
        } else {
            if (isAttached) {
                view?.onNumberFound()
            }
        }

        if (!GarriVikUtils.isSpecialCharAvailable(password)) {
            if (isAttached) {
                view?.onNoSpecialSymbolFound()
            }
            isValid = false
        } else {
            if (isAttached) {
                view?.onSpecialSymbolFound()
            }
        }
        // False if any single rule failed.
        return isValid
    }

}
