/*
 * Fetches username suggestions for the current user and passes the outcome to an attached view.
 * getUsernames reads the user id, shows progress and asks UserService for the list; the reply
 * arrives later as an Otto bus event handled by the two @Subscribe methods, which hide progress
 * and forward the data. attachView must come before a request for results to be delivered, since
 * it sets the view and registers on the bus; detachView clears both, after which events are
 * dropped.
 */
package com.garrivik.milestone.native_auth.registration_signin.usercredentials

import com.garrivik.R
import com.garrivik.milestone.base.AbsBasePresenter
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.core.user.event.UsernameFailedEvent
import com.garrivik.milestone.core.user.event.UsernameSuccessEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.squareup.otto.Subscribe

/**
 * Presenter for setting the username
 * @param userService : User services to make calls to API
 */
class NativeSetUsernamePresenter(val userService: UserService) : AbsBasePresenter(),
         NativeSetUsernamePresenterContract.Presenter {

    private var view: NativeSetUsernamePresenterContract.View? = null

    override fun attachView(view: BaseView?) {
        // The cast throws if the view is null or does not implement the contract, so only contract
        // views can be attached.
        this.view = view as NativeSetUsernamePresenterContract.View
        registerEventBus()
    }

    override fun detachView() {
        this.view = null
        unRegisterEventBus()
    }

    override fun getUsernames() {
        // Remark : GET USERNAME
        val userUtil = UserUtil.getInstance()
        // The id stays null when UserUtil or its userInfo is missing, which leads to the error
        // branch below.
        var userId: String? = null
        if (null != userUtil) {
            userUtil.userInfo?.let {
                userId = it._id
            }
        }
        if (ObjectHelper.isEmpty(userId)) {
            SCLogsManager.getSCLogger().logWarn("userid is empty")
            if (isAttached()) {
                view?.showErrorMessage(R.string.err_username_suggestions)
            }
        } else {
            /////////////////////////////////////////////////////////
            //Remark : If the view is attached to the activity then
            //show the progress bar, else don't
            ////////////////////////////////////////////////////////
            if (isAttached()) {
                // Progress is shown only here; the matching hide happens in whichever bus handler
                // receives the reply.
                view?.showProgress()
            }
            //////////////////////////////////////////////////////////
            //Remark : Call the API and get the response from registered
            //event bus as callback
            /////////////////////////////////////////////////////////
            userService.getUsernames(userId)
        }
    }

    override fun isAttached(): Boolean {
        return null != view
    }

    @Subscribe
    override fun onUsernameFailed(usernameFailedEvent: UsernameFailedEvent) {
        // Replies arriving after detachView are ignored, so the fragment is not touched after its
        // views are destroyed.
        if (isAttached()) {
            view?.let {
                it.hideProgress()
                it.onUsernameFailed(usernameFailedEvent.message)
            }
        }
    }

    @Subscribe
    override fun onUsernameSuccess(usernameSuccessEvent: UsernameSuccessEvent) {
        if (isAttached()) {
            view?.let {
                it.hideProgress()
                it.onUsernameSuccess(usernameSuccessEvent.usernameList)
            }
        }
    }

    override fun registerEventBus() {
        Logger.d("registering event bus")
        // Bus errors are logged rather than thrown, so a failed register or unregister does not
        // crash the caller.
        try {
            BusProvider.getInstance().register(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
    }

    override fun unRegisterEventBus() {
        Logger.d("unregistering event bus")
        try {
            BusProvider.getInstance().unregister(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
    }
}
