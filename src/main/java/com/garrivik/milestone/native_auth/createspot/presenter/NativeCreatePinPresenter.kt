/*
 * Validates a new pin and its confirmation, asks the user service to create the pin, and passes
 * the outcome to the attached view when a CreatePinEvent is posted on the Otto bus. attachView
 * stores the view and registers on the bus, and detachView clears it and unregisters, so results
 * reach the view only between those two calls. createPin hands back whatever the service call
 * returns, while success or failure arrives later through onCreatePinEvent.
 */
package com.garrivik.milestone.native_auth.createspot.presenter

import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.event.CreatePinEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeCreatePinContract
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.squareup.otto.Subscribe

/**
 * Presenter for creating the user pin
 */
internal class NativeCreatePinPresenter(val userService: UserService) : NativeCreatePinContract.Presenter {

    private var mView: NativeCreatePinContract.View? = null

    override fun clearData() {}

    /**
     * Attach the view to the presenter
     * @param view to be attached to presenter
     */
    override fun attachView(view: BaseView?) {
        // The view must implement NativeCreatePinContract.View; the cast throws otherwise,
        // including for null, and then the bus is never registered.
        mView = view as NativeCreatePinContract.View

        registerEventBus()
    }

    override fun create() {}

    override fun onCreated() {}

    /**
     * Method to detach view from presenter
     */
    override fun detachView() {
        mView = null
        // From here on, posted events no longer reach this presenter and isAttached returns false.
        unRegisterEventBus()
    }

    /**
     * method to register otto event bus
     */
    override fun registerEventBus() {
        try {
            BusProvider.getInstance().register(this)
        } catch (e: Exception) {
            // Bus failures are logged and swallowed, so attaching or detaching never throws from
            // here.
            SCLogsManager.getSCLogger().logError("CREATE_SPOT_LOG_TAG", e)
        }

    }

    /**
     * method to un-register otto event bus
     */
    override fun unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError("CREATE_SPOT_LOG_TAG", e)
        }

    }

    override fun start() {}

    override fun pause() {}

    override fun resume() {}

    override fun stop() {}

    override fun runOnBackgroundThread(runnable: Runnable?) {}

    override fun isAttached(): Boolean = mView != null


    @Subscribe
    override fun onCreatePinEvent(createPinEvent: CreatePinEvent) {
        // There is no isAttached check here; with no view, the safe calls simply skip both
        // callbacks.
        if (createPinEvent.success) {
            mView?.onCreatePinSuccess()
        } else {
            mView?.onCreatePinFailed(createPinEvent.message)
        }
    }

    override fun validatePin(pin: String?, confirmPin: String?): Boolean {

        // Checks stop at the first failure, so only one error shows. Pin "123" with confirmation
        // "1234" reports showErrorInPin, while "1234" with "1243" reaches showErrorNotSamePin.
        if (ObjectHelper.isEmpty(pin) || pin!!.length < 4) {
            mView?.showErrorInPin()
            return false
        }

        if (ObjectHelper.isEmpty(confirmPin) || confirmPin!!.length < 4) {
            mView?.showErrorInConfirmPin()
            return false
        }

        if (!ObjectHelper.isExactlySame(pin, confirmPin)) {
            mView?.showErrorNotSamePin()
            return false
        }
        return true
    }

    override fun createPin(appToken: String, pin: String) =
            userService.createPin(appToken, pin)
}
