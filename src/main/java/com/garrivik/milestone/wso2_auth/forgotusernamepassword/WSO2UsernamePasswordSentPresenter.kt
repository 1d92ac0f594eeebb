/*
 * Checks the user's input for forgot-password, forgot-username, OTP and resend-verification
 * requests. Empty input shows an error string on the view; valid input is passed to the
 * UserService singleton. Results come back later as Otto bus events, and the @Subscribe handlers
 * forward them to the view. attachView registers on the bus and detachView unregisters, so events
 * are only received between those two calls. For OTP login, a successful OtpVerifyEvent saves the
 * token and fetches the user. The resulting OnUserByTokenEvent then opens either the
 * create-password screen or the home page.
 */
package com.garrivik.milestone.wso2_auth.forgotusernamepassword

import com.garrivik.R
import com.garrivik.milestone.base.AbsBasePresenter
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.core.user.event.ForgotPasswordEvent
import com.garrivik.milestone.core.user.event.ForgotUserNameEvent
import com.garrivik.milestone.core.user.event.GroupeLoginInfoEvent
import com.garrivik.milestone.core.user.event.OtpSentEvent
import com.garrivik.milestone.core.user.event.OtpVerifyEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.OnUserByTokenEvent
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.squareup.otto.Subscribe

class WSO2UsernamePasswordSentPresenter :
		AbsBasePresenter(),
		WSO2UsernamePasswordSentPresenterContract.Presenter {
	/**
	 * A null view means detached; every view call checks isAttached or uses a safe call.
	 */
	private var view: WSO2UsernamePasswordSentPresenterContract.View? = null
	private var userService: UserService? = null

	/**
	 * The service is looked up once and reused on later calls.
	 */
	private fun getUserService(): UserService? {
		if (userService == null) userService = UserService.getInstance()
		return userService
	}

	override fun attachView(view: BaseView?) {
		// The argument must be a non-null View of this contract, or the cast throws before the bus
		// is registered.
		this.view = view as WSO2UsernamePasswordSentPresenterContract.View
		registerEventBus()
	}

	override fun detachView() {
		view = null
		unRegisterEventBus()
	}

	/**
	 * Only the username is checked; tenantDomain and token are passed through unchanged.
	 */
	override fun doForgotPasswordRequest(username: String, tenantDomain: String, token: String) {
		if (ObjectHelper.isEmpty(username)) {
			if (isAttached()) {
				view?.showMessage(R.string.err_username_required)
			}
		} else {
			val service = getUserService()
			service?.forgotPasswordRequest(username, tenantDomain, token)
		}
	}

	override fun doForgotUsernameRequest(emailOrMobile: String?, captchaToken: String?) {
		if (ObjectHelper.isEmpty(emailOrMobile)) {
			if (isAttached()) {
				view?.showMessage(R.string.err_email_mobile_required)
			}
		} else if (GarriVikUtils.isMailValid(emailOrMobile)) {
			val service = getUserService()
			service?.forgotUsernameRequest(emailOrMobile, null, captchaToken)
		} else {
			val service = getUserService()
			service?.forgotUsernameRequest(null, emailOrMobile, captchaToken)
		}
	}

	override fun doOtpVerify(username: String, otp: String) {
		// The username is checked before the OTP, so at most one error message is shown per call.
		if (ObjectHelper.isEmpty(username)) {
			if (isAttached()) {
				view?.showMessage(R.string.err_username_required)
			}
		} else if (ObjectHelper.isEmpty(otp)) {
			if (isAttached()) {
				view?.showMessage(R.string.err_verfication_required)
			}
		} else {
			val service = getUserService()
			service?.verifyOtpForLogin(username, otp)
		}
	}

	override fun doResendVerification(username: String) {
		if (ObjectHelper.isEmpty(username)) {
			if (isAttached()) {
				view?.showMessage(R.string.err_username_required)
			}
		} else UserService.getInstance().doGroupeLoginInfo(username, null)
	}

	override fun isAttached(): Boolean {
		return view != null
	}

	@Subscribe
	fun onForgotOtpEvent(otpSentEvent: OtpSentEvent) {
		// Null or empty messages are dropped, so the view is never asked to show blank text.
		if (otpSentEvent.message != null && !ObjectHelper.isEmpty(otpSentEvent.message)) {
			if (isAttached()) {
				view?.showMessage(otpSentEvent.message)
			}
		}
	}

	@Subscribe
	fun onForgotPasswordEvent(forgotPasswordEvent: ForgotPasswordEvent) {
		if (isAttached()) {
			val message = forgotPasswordEvent.message
			view?.showMessage(message)
		}
	}

	@Subscribe
	fun onForgotUsernameEvent(forgotUserNameEvent: ForgotUserNameEvent) {
		if (isAttached()) {
			view?.showMessage(forgotUserNameEvent.message)
		}
	}

	@Subscribe
	fun onGroupeUserToken(onUserByTokenEvent: OnUserByTokenEvent) {
		// The user is read from UserUtil, not from the event itself.
		val userInfo = UserUtil.getInstance().userInfo
		SCLogsManager.getSCLogger().logDebug("received user", userInfo)

		// If either flag is false, the view gets both flags and the username. For example, a set
		// username with no password gives (true, false, username); only when both are set does the
		// home page load.
		if (!userInfo.isUsernameSet || !userInfo.isPasswordSet) {
			Logger.d("loading create password screen")
			if (isAttached()) {
				view?.usernameOrPasswordNotSet(
						userInfo.isUsernameSet,
						userInfo.isPasswordSet,
						userInfo.username
				)
			}
		} else {
			Logger.d(
					"username set: " + userInfo.isUsernameSet + " password set: " + userInfo.isPasswordSet
			)
			if (isAttached()) {
				view?.loadChannelHomePage()
			}
		}
	}

	@Subscribe
	fun onOtpVerify(otpVerifyEvent: OtpVerifyEvent) {
		if (otpVerifyEvent.isSuccess) {
			// The token is saved before the user fetch starts. That fetch ends in the
			// OnUserByTokenEvent handled by onGroupeUserToken.
			PreferenceManager.saveAppToken(otpVerifyEvent.token)
			val service = getUserService()
			service?.fetchGroupeUserByToken(otpVerifyEvent.token)
		} else {
			if (isAttached()) {
				view?.showMessage(otpVerifyEvent.message)
			}
		}
	}

	@Subscribe
	fun onUserSignInGroupeEvent(loginInfoEvent: GroupeLoginInfoEvent) {
		val groupeLoginInfo = loginInfoEvent.groupeLoginInfo
		// Success and failure each reach the view only while it is attached; a failure passes on
		// the event's own message.
		if (groupeLoginInfo.isSuccess) {
			if (isAttached()) {
				view?.onResendVerificationSuccess()
			}
		} else {
			if (isAttached()) {
				view?.showErrorMessage(groupeLoginInfo.message)
			}
		}
	}

	override fun registerEventBus() {
		Logger.d("registering event bus")
		// Any exception from the bus is logged rather than thrown, so attachView always completes.
		try {
			BusProvider.getInstance().register(this)
		} catch (e: Exception) {
			SCLogsManager.getSCLogger().logError(e)
		}
	}

	override fun requestOtpForLogin(username: String, token: String) {
		if (ObjectHelper.isEmpty(username)) {
			// Unlike the other request methods, an empty username here is also logged as an error.
			SCLogsManager.getSCLogger().logError("Empty username received to request OTP")
			if (isAttached()) {
				view?.showMessage(R.string.err_username_required)
			}
		} else {
			val service = getUserService()
			service?.requestOtpForLogin(username, token)
		}
	}

	override fun unRegisterEventBus() {
		Logger.d("unregistering event bus")
		try {
			// As with registering, any exception from the bus is only logged, so detachView always
			// completes.
			BusProvider.getInstance().unregister(this)
		} catch (e: Exception) {
			SCLogsManager.getSCLogger().logError(e)
		}
	}
}
