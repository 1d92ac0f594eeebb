/*
 * Declares the view and presenter pair for setting a password. The view exposes the form fields as
 * read-only properties, which the presenter reads in validateForm and reports back as per-field
 * errors. Each password rule has its own boolean callback, so every rule's state can be shown
 * separately. setPassword sends the request, and its result comes back as a SetPasswordEvent.
 */
package com.garrivik.milestone.native_auth.createspot.presenter.contracts

import com.garrivik.milestone.base.BasePresenter
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.user.models.UserCreate
import com.garrivik.milestone.native_auth.createspot.events.SetPasswordEvent

interface NativeSetPasswordContract {

    interface View : BaseView {
        val firstName: String
        val lastName: String
        val password: String
        val confirmPassword: String
        val token: String

        fun startLoading()
        fun showErrorInFirstName()
        fun showErrorInLastName()
        fun showErrorInPassword()
        fun showErrorInConfirmPassword()
        fun showPasswordNotMatchError()
        /**
         * Receives true when the rule is met and false otherwise, so the view can show a passed or
         * failed state for that rule.
         */
        fun onRangeValidation(valid: Boolean)
        fun onUppercaseValidation(valid: Boolean)
        fun onLowercaseValidation(valid: Boolean)
        fun onNumberValidation(valid: Boolean)
        fun onSpecialSymbolValidation(valid: Boolean)
        fun showEmptyPasswordError()
        fun onSetPasswordSuccess(user: UserCreate)
        /**
         * Both defaults let a failure be reported with no code (0) or an empty reason.
         */
        fun onSetPasswordFailed(code: Int = 0, reason: String? = "")
    }

    interface Presenter : BasePresenter {
        fun validateForm(): Boolean
        fun validatePassword(passWord: String): Boolean
        fun setPassword()

        fun onSetPasswordEvent(event: SetPasswordEvent)
    }
}
