package com.garrivik.milestone.native_auth.createspot.presenter

import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.event.ChangePinEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeChangePinContract
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.squareup.otto.Subscribe

/**
 * Presenter for changing the user pin
 */
internal class NativeChangePinPresenter(val userService: UserService) : NativeChangePinContract.Presenter {

    private var mView: NativeChangePinContract.View? = null

    override fun clearData() {
    }

    /**
     * Attach the view to the presenter
     * @param view
     */
    override fun attachView(view: BaseView?) {
        // Throws if the view is null or not a NativeChangePinContract.View. The view is set before
        // registering, so an event delivered right away finds it attached.
        mView = view as NativeChangePinContract.View
        registerEventBus()
    }

    /**
     * method to change pin
     * @param currentPinOrPassword current password or pin
     * @param currentPin current pin or password
     * @param pin pin to set
     */
    override fun changePin(
            currentPinOrPassword: String, currentPin: String,
            pin: String
    ) {
        userService.changePin(currentPinOrPassword, currentPin, pin)
    }

    override fun create() {
    }

    override fun onCreated() {
    }

    /**
     * Method to detach view from presenter
     */
    override fun detachView() {
        // The view is cleared before unregistering, so an event arriving in between sees
        // isAttached() false and is dropped.
        mView = null
        unRegisterEventBus()
    }

    /**
     * method to register otto event bus
     */
    override fun registerEventBus() {
        // Bus errors are logged, not rethrown, so attaching and detaching still complete.
        try {
            BusProvider.getInstance()
                    .register(this)
        } catch (ex: Exception) {
            SCLogsManager.getSCLogger().logError("CREATE_SPOT_LOG_TAG", ex)
        }

    }

    /**
     * method to un-register otto event bus
     */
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

    override fun runOnBackgroundThread(runnable: Runnable?) {
    }

    override fun isAttached(): Boolean {
        return mView != null
    }

    @Subscribe
    override fun onChangePinEvent(changePinEvent: ChangePinEvent) {
        if (changePinEvent.success) {
            if (isAttached()) {
                mView?.onChangePinSuccess()
            }
        } else {
            // A failure event that carries no error reaches no view callback.
            val scError = changePinEvent.error
            scError?.let {
                if (this.isAttached()) {
                    mView?.onChangePinFailed(it)
                }
            }

        }
    }

    /**
     * Method to validate data of the activity
     * @param currentPassword current password
     * @param currentPin current user pin
     * @param pin new user pin
     * @param confirmPin new user pin confirmation
     * @return true is valid else false
     */
    override fun validateData(
            currentPassword: String?,
            currentPin: String?,
            pin: String?,
            confirmPin: String?
    ): Boolean {

        // The current credential passes if the password is non-empty, or if the pin has at least 4
        // characters. Example: password "" with pin "123" fails, and any non-empty password passes
        // whatever the pin. The !! relies on isEmpty being true for null.
        if (ObjectHelper.isEmpty(currentPassword) && (ObjectHelper.isEmpty(currentPin) || currentPin!!.length < 4)) {
            mView?.showErrorInCurrentPasswordOrPin()
            return false
        }
        if (ObjectHelper.isEmpty(pin) || pin!!.length < 4) {
            mView?.showErrorInPin()
            return false
        }

        if (ObjectHelper.isEmpty(confirmPin) || confirmPin!!.length < 4) {
            mView?.showErrorInConfirmPin()
            return false
        }

        // Checks run in order and stop at the first failure, so the view shows one error at a
        // time.
        if (!ObjectHelper.isExactlySame(pin, confirmPin)) {
            mView?.showErrorNotSamePin()
            return false
        }

        return true
    }

}
