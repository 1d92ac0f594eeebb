/*
 * Presents a forgot-username request. attachView stores the view and registers the presenter on
 * the Otto bus, and detachView clears the view and unregisters it. doForgotUsernameRequest passes
 * the input to UserService as either an email or a mobile number, together with the token. The
 * answer arrives later as a ForgotUserNameEvent on the bus and reaches the view's showMessage only
 * while a view is attached. validateData reports empty input through the view.
 */
package com.garrivik.milestone.native_auth.forgotusernamepassword

import com.garrivik.milestone.base.AbsBasePresenter
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.event.ForgotUserNameEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.squareup.otto.Subscribe

class NativeUsernameSentPresenter(val userService: UserService) : AbsBasePresenter(),
    NativeUsernameSentPresenterContract.Presenter {

    private var view: NativeUsernameSentPresenterContract.View? = null

    override fun attachView(view: BaseView?) {
        // The cast throws if the view does not implement the contract, and also if it is null,
        // because the target type is non-null.
        this.view = view as NativeUsernameSentPresenterContract.View
        registerEventBus()
    }

    override fun detachView() {
        this.view = null
        unRegisterEventBus()
    }

    override fun doForgotUsernameRequest(emailMobile: String, token: String) {
        if (GarriVikUtils.isMailValid(emailMobile))
            userService.forgotUsernameRequest(emailMobile, null, token)
        else
            userService.forgotUsernameRequest(null, emailMobile, token)
    }

    override fun isAttached(): Boolean = view != null

    /**
     * Otto calls this only while the presenter is registered, and the attach check skips the view
     * call once it has been cleared.
     */
    @Subscribe
    override fun onForgotUsernameEvent(forgotUserNameEvent: ForgotUserNameEvent){
        if (isAttached())
            view?.showMessage(forgotUserNameEvent.message)
    }

    override fun registerEventBus() {
        Logger.d("registering event bus")
        // Any exception from the bus is logged and swallowed, so attaching does not fail because
        // of registration.
        try {
            BusProvider.getInstance().register(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
    }

    override fun unRegisterEventBus() {
        Logger.d("unregistering event bus")
        try {
            // Otto's unregister throws when the object is not registered, and that case is logged
            // and ignored.
            BusProvider.getInstance().unregister(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
    }

    override fun validateData(emailMobile:String): Boolean {
        // Only emptiness is checked here, and doForgotUsernameRequest decides between email and
        // mobile.
        if (ObjectHelper.isEmpty(emailMobile)) {
            if (isAttached())
                view?.emptyRegisteredEmailMobile()

            return false
        }
        return true
    }
}
