/*
 * Runs the native sign-in screen's logic: it checks the typed input, asks UserService for login or
 * login-info lookups, and turns the results posted on the Otto bus into view navigation. The
 * presenter only receives those results between attachView, which registers it on the bus, and
 * detachView, which unregisters it. A successful login stores the token in appToken and sets
 * isFromLogin. It then requests the user by token, and that second result decides whether pin
 * creation or the channel list comes next. The lookup from validateUser is answered separately, in
 * onUserVerifiedEvent, which picks the verification, PIN or password screen.
 */
package com.garrivik.milestone.native_auth.createspot.presenter

import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.spot.SpotUtil
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.core.user.event.GroupeLoginInfoEvent
import com.garrivik.milestone.core.user.event.GroupeUserLoginEvent
import com.garrivik.milestone.core.user.models.GroupeLoginInfo
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.OnUserByTokenEvent
import com.garrivik.milestone.native_auth.createspot.constants.OnBoardingConstants
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeSignInPresenterContract
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.squareup.otto.Subscribe

class NativeSignInPresenter(val userService: UserService) : NativeSignInPresenterContract.Presenter {

    /**
     * A null view means detached, and every view callback goes through a safe call, so results
     * arriving while detached are dropped silently.
     */
    private var mView: NativeSignInPresenterContract.View? = null

    /**
     * Token from the latest successful login, kept so onGroupeUserToken can persist it or hand it
     * to pin creation.
     */
    private var appToken: String? = null

    /**
     * Set on a successful login and not reset anywhere here; it gates the pin-creation branch of
     * onGroupeUserToken.
     */
    private var isFromLogin: Boolean = false

    private var isFromThumbSignInLogin: Boolean = false

    override fun attachView(baseView: BaseView) {
        // The cast throws if the given view does not implement this contract's View. The view is
        // set before bus registration, so any event delivered afterwards already sees an attached
        // view.
        mView = baseView as NativeSignInPresenterContract.View
        registerEventBus()
    }

    override fun detachView() {
        // The view is cleared before unregistering, so an event handled in between sees isAttached
        // false and changes no screen.
        mView = null
        unRegisterEventBus()
    }

    override fun resume() {
    }

    override fun pause() {
    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun create() {
    }

    override fun runOnBackgroundThread(runnable: Runnable?) {
    }

    override fun clearData() {
    }

    override fun onCreated() {
    }

    /**
     * The checks run in order, username then password, so only the first empty field is reported.
     * Nothing happens at all when detached. On valid input the answer comes back later as a
     * GroupeUserLoginEvent.
     */
    override fun doUserLogin(username: String?, password: String) {
        if (isAttached()) {
            when {
                ObjectHelper.isEmpty(username) -> {
                    SCLogsManager.getSCLogger().logError("Empty username provided")
                    mView?.onEmptyUsername()
                }
                ObjectHelper.isEmpty(password) -> {
                    SCLogsManager.getSCLogger().logError("Empty password provided")
                    mView?.onEmptyPassword()
                }
                else -> {
                    userService.doGroupeLogin(username, password)
                }
            }
        }
    }

    override fun isAttached(): Boolean {
        return mView != null
    }

    @Subscribe
    override fun onGroupeUserLogin(groupeUserLoginEvent: GroupeUserLoginEvent) {
        // The token is kept and isFromLogin set because onGroupeUserToken needs both later to
        // choose the next screen and to pass the token on. It is saved before the calls that
        // carry the saved token (user by token, user update, push reset), as the PIN sign-in does.
        if (groupeUserLoginEvent.isSuccess) {
            isFromLogin = true
            this.appToken = groupeUserLoginEvent.token
            PreferenceManager.saveAppToken(appToken)
            // The answer arrives as an OnUserByTokenEvent and is handled in onGroupeUserToken.
            userService.fetchGroupeUserByToken(groupeUserLoginEvent.token)
        } else {
            if (isAttached()) {
                mView?.onLoginFailed(groupeUserLoginEvent.message)
            }
        }
    }

    @Subscribe
    override fun onGroupeUserToken(onUserByTokenEvent: OnUserByTokenEvent) {
        // The user refresh, push reset and spot-data clearing run even when detached; only
        // navigation depends on the view. For example, with isFromLogin true and no pin,
        // loadCreatePinScreen(appToken) is called, while a user whose pin is already set gets no
        // screen call from here.
        UserUtil.getInstance().updateUser()
        userService.resetPushNotification()
        val user = UserUtil.getInstance().userInfo
        SCLogsManager.getSCLogger().logDebug("received user", user)
        SpotUtil.getInstance().clearSpotInfoData()
        if (isAttached()) {
            // Thumb sign-in with a pin persists the token and the logged-in flag before opening
            // the channel list. Without a pin, the token is handed to pin creation.
            if (isFromThumbSignInLogin) {
                if (user.isPinSet) {
                    PreferenceManager.saveAppToken(appToken)
                    PreferenceManager.setUserLogedIn(true)
                    mView?.loadChannelListPage()
                } else {
                    mView?.loadCreatePinScreen(appToken)
                }
            } else {
                if (isFromLogin) {
                    if (!user.isPinSet) {
                        mView?.loadCreatePinScreen(appToken)
                    }
                }
            }
        }
    }

    @Subscribe
    override fun onUserVerifiedEvent(groupeLoginInfoEvent: GroupeLoginInfoEvent) {
        if (isAttached()) {
            val groupeLoginInfo: GroupeLoginInfo = groupeLoginInfoEvent.groupeLoginInfo
            if (groupeLoginInfo.isSuccess) {
                if (groupeLoginInfo.isUsernameSet) {
                    if (!groupeLoginInfo.isUserVerified) {
                        mView?.loadVerificationScreen("FLOW_FROM_USER_NOT_VERIFIED")
                    } else {
                        if (groupeLoginInfo.isPinSet) {
                            mView?.loadEnterPinScreen()
                        } else {
                            if (groupeLoginInfo.isPasswordSet) {
                                mView?.loadEnterPasswordScreen()
                            } else {
                                if (!groupeLoginInfo.isPasswordSet) {
                                    mView?.loadVerificationScreen("FLOW_FROM_PW_NOT_SET")
                                }
                            }
                        }
                    }
                } else {
                    mView?.showErrorUsernameNotSet()
                }
            } else {
                if (groupeLoginInfo.code == OnBoardingConstants.getCODE_LINKED_TO_DIFFERENT_USERNAME()) {
                    mView?.showLinkedToDifferentUsernameScreen()
                } else {
                    groupeLoginInfo.message?.let {
                        mView?.onUserLoginIssues(it)
                    }
                }
            }
        }
    }

    override fun registerEventBus() {
        // Bus errors are logged instead of thrown, so attaching and detaching never fail because
        // of them.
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

    override fun validateEmail(email: String): Boolean {
        // Only a failure is reported to the view; with no view attached the call just returns
        // false.
        if (!GarriVikUtils.isMailValid(email)) {
            mView?.showErrorInEmail()
            return false
        }
        return true
    }

    /**
     * There are two input modes. The desktop invite flow expects one full number starting with
     * "+". Otherwise the country code is checked first and the number must not start with "+", so
     * "+44…" fails with a mobile-number error. Only one error is shown per call.
     */
    override fun validateMobileNumber(countryCode: String, mobileNumber: String): Boolean {
        // Without an attached view there is nothing to report, so the input is accepted
        if (mView == null) return true
        if (mView?.isDesktopInviteFlow() == true) {
            if (!mobileNumber.startsWith("+") || !GarriVikUtils.isValidMobileNumber(mobileNumber)) {
                if (isAttached()) {
                    mView?.showErrorInMobileNumber()
                }
            } else {
                return true
            }
        } else {
            if (!GarriVikUtils.isValidCountryCode(countryCode)) {
                if (isAttached()) {
                    mView?.showErrorInCountryCode()
                }
            } else if (!GarriVikUtils.isValidMobileNumber(mobileNumber) || mobileNumber.startsWith("+")) {
                if (isAttached()) {
                    mView?.showErrorInMobileNumber()
                }
            } else {
                return true
            }
        }
        return false
    }

    override fun validatePassword(password: String): Boolean {
        // Reports the same onEmptyPassword error that doLoginUser uses.
        if (ObjectHelper.isEmpty(password)) {
            mView?.onEmptyPassword()
            return false
        }
        return true
    }

    override fun validateUser(email: String, mobileNumber: String) {
        // The answer arrives as a GroupeLoginInfoEvent and is routed in onUserVerifiedEvent.
        userService.doGroupeLoginInfo(email, mobileNumber)
    }
}
