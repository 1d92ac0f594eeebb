/*
 * Requests a login OTP for a username through the user service and reports the outcome to the
 * attached view when an OtpSentEvent is posted on the Otto bus. attachView stores the view and
 * registers on the bus, and detachView clears it and unregisters. requestOtpForLogin returns
 * nothing; its result arrives only as that event.
 */
package com.garrivik.milestone.native_auth.createspot.presenter

import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.event.OtpSentEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeForgotPasswordContract
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.squareup.otto.Subscribe

/**
 * Presenter for requesting a login OTP when the password is forgotten
 */
internal class NativeForgotPasswordPresenter(val userService: UserService) : NativeForgotPasswordContract.Presenter {

    private var mView: NativeForgotPasswordContract.View? = null

    override fun clearData() {

    }

    override fun attachView(view: BaseView?) {
        // Throws if the view is null or does not implement NativeForgotPasswordContract.View, and
        // then the bus is never registered.
        mView = view as NativeForgotPasswordContract.View
        registerEventBus()
    }

    override fun create() {

    }

    override fun onCreated() {

    }

    override fun detachView() {
        mView = null
        unRegisterEventBus()
    }

    override fun registerEventBus() {
        try {
            BusProvider.getInstance()
                    .register(this)
        } catch (ex: Exception) {
            // A failing register or unregister is only logged, so the presenter may stay
            // unsubscribed without the caller knowing.
            SCLogsManager.getSCLogger().logError("CREATE_SPOT_LOG_TAG", ex)
        }

    }

    override fun unRegisterEventBus() {
        try {
            BusProvider.getInstance()
                    .unregister(this)
        } catch (ex: Exception) {
            SCLogsManager.getSCLogger().logError("CREATE_SPOT_LOG_TAG", ex)
        }

    }

    override fun start() {

    }

    override fun pause() {

    }

    override fun resume() {

    }

    override fun stop() {

    }

    override fun runOnBackgroundThread(runnable: Runnable?) {}

    /**
     * True between attachView and detachView.
     */
    override fun isAttached(): Boolean {
        return mView != null
    }

    /**
     * method to request an OTP for login
     * @param username of spot
     * @param captchaToken reCAPTCHA token
     */
    override fun requestOtpForLogin(username: String?, captchaToken: String?) {
        // An empty username never reaches the service. It is logged, and the view is told only if
        // attached. A null captchaToken is passed through unchecked.
        if (ObjectHelper.isEmpty(username)) {
            SCLogsManager.getSCLogger().logError("Empty username received to request OTP")
            if (isAttached()) {
                mView?.onEmptyUsername()
            }
            return
        }
        // The username is non-empty here; the outcome comes back only as an OtpSentEvent.
        userService.requestOtpForLogin(username, captchaToken)
    }

    @Subscribe
    override fun onForgotPasswordEvent(forgotPasswordEvent: OtpSentEvent) {
        // Both branches are dropped when no view is attached; a failure forwards the event's
        // message.
        if (forgotPasswordEvent.isSuccess) {
            if (isAttached()) {
                mView?.resetPasswordLinkSuccess()
            }
        } else {
            if (isAttached()) {
                mView?.resetPasswordLinkFailed(forgotPasswordEvent.message)
            }
        }
    }


}
