/*
 * Runs the change-password form: onSubmitClick reads the three fields from the attached view,
 * validateFields checks them and reports each error back, and only when all pass asks UserService
 * to update the password. The outcome arrives later as an OnPasswordUpdateEvent on the Otto bus.
 * The presenter listens only between attachView and detachView, since those calls register and
 * unregister it. validatePassword also drives the view's per-rule indicators.
 */
package com.garrivik.milestone.wso2_auth.changepassword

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

class WSO2ChangePasswordPresenter(private val userService: UserService) : AbsBasePresenter(), WSO2ChangePasswordPresenterContract.Presenter {
    private var view: WSO2ChangePasswordPresenterContract.View? = null
    /**
     * attachView must come first: it sets the view and subscribes to the bus, so results posted
     * before it are not received.
     */
    override fun attachView(baseView: BaseView?) {
        view = baseView as WSO2ChangePasswordPresenterContract.View
        registerEventBus()
    }

    override fun detachView() {
        view = null
        unRegisterEventBus()
    }

    override fun isAttached(): Boolean {
        return view != null
    }

    /**
     * Both outcomes pass the event's message to the view; results that arrive after detachView are
     * dropped.
     */
    @Subscribe
    fun onPasswordUpdateEvent(event: OnPasswordUpdateEvent) {
        if (event.isSuccess) {
            if (isAttached()) {
                view?.onChangeSuccess(event.message)
            }
        } else {
            if (isAttached()) {
                view?.onChangeFailed(event.message)
            }
        }
    }

    override fun onSubmitClick() {
        val password: String? = view?.getPassword()
        val currentPassword: String? = view?.getCurrentPassword()
        val confirmPassword: String? = view?.getConfirmPassword()
        if (validateFields(password, currentPassword, confirmPassword)) {
            userService.passwordUpdate(password, currentPassword, confirmPassword)
        }
    }

    /**
     * This method used to check and validate the password
     */
    override fun validatePassword(password: String): Boolean {
        // All five rule checks run, and each reports its pass or fail callback so the view can
        // refresh every indicator at once. The result is true only when all five pass; a password
        // missing only a digit gets onNoNumberFound plus the four passing callbacks and returns
        // false.
        var isValid = true
        if (!GarriVikUtils.isValidLength(password)) {
            isValid = false
            if (isAttached()) {
                view?.onRangeNotMatch()
            }
        } else {
            if (isAttached()) {
                view?.onRangeMatch()
            }
        }
        if (!GarriVikUtils.isUppercaseAvailable(password)) {
            isValid = false
            if (isAttached()) {
                view?.onNoUppercaseFound()
            }
        } else {
            if (isAttached()) {
                view?.onUppercaseFound()
            }
        }
        if (!GarriVikUtils.isLowercaseAvailable(password)) {
            isValid = false
            if (isAttached()) {
                view?.onNoLowercaseFound()
            }
        } else {
            if (isAttached()) {
                view?.onLowercaseFound()
            }
        }
        if (!GarriVikUtils.isNumberAvailable(password)) {
            isValid = false
            if (isAttached()) {
                view?.onNoNumberFound()
            }
        } else {
            if (isAttached()) {
                view?.onNumberFound()
            }
        }
        if (!GarriVikUtils.isSpecialCharAvailable(password)) {
            isValid = false
            if (isAttached()) {
                view?.onNoSpecialSymbolFound()
            }
        } else {
            if (isAttached()) {
                view?.onSpecialSymbolFound()
            }
        }
        return isValid
    }

    /**
     * This methods used to validate the text fields and show the field errors
     */
    private fun validateFields(password: String?, currentPassword: String?, confirmPassword: String?): Boolean {
        // Checks do not stop at the first failure, so a single submit shows every field error.
        var isValid = true
        if (ObjectHelper.isEmpty(currentPassword)) {
            isValid = false
            if (view != null) {
                view?.onCurrentPasswordError("Enter you password")
            }
        }
        if (ObjectHelper.isEmpty(password)) {
            isValid = false
            if (view != null) {
                view?.onPasswordError("Enter new password")
            }
        }
        // The rules run for any non-null password, even an empty one; the blank " " error marks
        // the field only when it is non-empty, because an empty one already got "Enter new
        // password".
        if (password != null) {
            val isPasswordValid = validatePassword(password)
            if (!isPasswordValid && isAttached() && !ObjectHelper.isEmpty(password)) {
                if (view != null) {
                    view?.onPasswordError(" ")
                }
            }
            // The AND keeps any earlier failure, such as an empty current password.
            isValid = isPasswordValid && isValid
        }
        // "Confirm new password" appears only when a new password was typed and the confirmation
        // is empty; otherwise an inexact match such as "Abc1!xyz" against "Abc1!xy" gives
        // "Password does not match".
        if (!ObjectHelper.isEmpty(password) && ObjectHelper.isEmpty(confirmPassword)) {
            isValid = false
            if (view != null) {
                view?.onConfirmPasswordError("Confirm new password")
            }
        } else if (!ObjectHelper.isExactlySame(password, confirmPassword)) {
            isValid = false
            if (view != null) {
                view?.onConfirmPasswordError("Password does not match")
            }
        }
        return isValid
    }

    /**
     * Registration errors are logged rather than rethrown, so attaching never crashes on a bus
     * failure.
     */
    override fun registerEventBus() {
        Logger.d("registering event bus")
        try {
            BusProvider.getInstance().register(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
    }

    override fun unRegisterEventBus() {
        Logger.d("unregistering event bus")
        try {
            // Otto throws when an object that is not registered is unregistered; that case is only
            // logged here.
            BusProvider.getInstance().unregister(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
    }
}
