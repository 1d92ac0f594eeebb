/*
 * Sends a pin reset link for a spot name and email and reports the outcome to the attached view.
 * Success and failure arrive as two separate Otto event types, each with its own subscriber. Both
 * are received only after attachView has registered the presenter and before detachView
 * unregisters it.
 */
package com.garrivik.milestone.native_auth.createspot.presenter

import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.event.OnResetPinLinkFailedEvent
import com.garrivik.milestone.core.user.event.OnResetPinLinkSentEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeForgotPinContract
import com.garrivik.milestone.utils.SCLogsManager
import com.squareup.otto.Subscribe

/**
 * Presenter for sending a pin reset link
 */
class NativeForgotPinPresenter(val userService: UserService) : NativeForgotPinContract.Presenter {

    private var mView: NativeForgotPinContract.View? = null

    override fun clearData() {}

    override fun attachView(view: BaseView?) {
        // Throws for a null view or one that does not implement NativeForgotPinContract.View,
        // leaving the bus unregistered.
        mView = view as NativeForgotPinContract.View

        registerEventBus()
    }

    override fun create() {}

    override fun onCreated() {}

    override fun detachView() {
        mView = null
        unRegisterEventBus()
    }

    override fun registerEventBus() {
        try {
            BusProvider.getInstance().register(this)
        } catch (ex: Exception) {
            SCLogsManager.getSCLogger().logError("CREATE_SPOT_LOG_TAG", ex)
        }
    }

    override fun unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this)
        } catch (ex: Exception) {
            SCLogsManager.getSCLogger().logError("CREATE_SPOT_LOG_TAG", ex)
        }

    }

    override fun start() {}

    override fun pause() {}

    override fun resume() {}

    override fun stop() {}

    override fun runOnBackgroundThread(runnable: Runnable?) {}

    override fun isAttached(): Boolean {
        return mView != null
    }

    override fun resetPinLink(spotname: String?, email: String?) {
        // A null spotname sends nothing and tells the view nothing. An empty spotname and a null
        // email are passed on unchecked.
        spotname?.let { userService.sendPinResetLink(it, email) }
    }

    /**
     * Both subscribers drop the event when no view is attached. Success forwards the event's
     * message, and failure forwards its error.
     */
    @Subscribe
    fun onResetPinLinkSent(onResetPinLinkSentEvent: OnResetPinLinkSentEvent) {
        if (isAttached()) {
            mView?.resetPinLinkSuccess(onResetPinLinkSentEvent.message)
        }
    }

    @Subscribe
    fun onResetPinLinkFailed(onResetPinLinkFailedEvent: OnResetPinLinkFailedEvent) {
        if (isAttached()) {
            mView?.resetPinLinkFailed(onResetPinLinkFailedEvent.error)
        }
    }
}
