/*
 * Declares the view and presenter pair for creating a spot. The view supplies the email, network
 * name, logo, admin id and new-user flag, and it receives loading, validation and result
 * callbacks. The presenter looks up the registered email and the blocked email domains and sends
 * the create request, optionally with a captcha token or a logo. It gets results back as event
 * objects and turns them into view callbacks.
 */
package com.garrivik.milestone.native_auth.createspot.presenter.contracts

import com.garrivik.milestone.base.BasePresenter
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.core.user.event.BlockedEmailDomainsEvent
import com.garrivik.milestone.core.user.event.GetRegisteredEmailEvent
import com.garrivik.milestone.models.GalleryAsset
import com.garrivik.milestone.models.SCError
import com.garrivik.milestone.native_auth.createspot.events.CreateSpotEvent
import com.garrivik.milestone.native_auth.createspot.network.models.request.CreateSpotRequest

interface NativeCreateSpotContract {

    interface View : BaseView {
        fun getEmail(): String?
        fun getNetworkName(): String?
        fun getNetworkLogo(): GalleryAsset?
        fun getAdminId(): String?
        fun isNewUser(): Boolean
        fun startLoading()
        fun onEmptyEmail()
        fun onInvalidEmailDomain()
        fun onGetRegisteredEmailSuccess(email: String?)
        fun onGetRegisteredEmailFailed(error: SCError?)
        fun onCreateNetworkSuccess(spot: Spot?)
        /**
         * The code defaults to 0, so a failure can be reported with only a reason.
         */
        fun onCreateNetworkFailed(code: Int = 0, reason: String?)
        fun onNoNetworkName()
        fun checkForCaptcha()
    }

    interface Presenter : BasePresenter {
        fun getRegisteredEmail()

        /**
         * The event parameters here are nullable, so implementations have to handle a null event.
         */
        fun onGetRegisteredEmailEvent(event: GetRegisteredEmailEvent?)

        fun onCreateSpotEvent(event: CreateSpotEvent?)

        /**
         * The captcha token may be null, so the request can be sent without one.
         */
        fun sendCreateSpotRequest(captchaToken: String?)

        fun onGetAllowedEmailDomains(event: BlockedEmailDomainsEvent?)
        fun getBlockedEmailDomains()
        fun createSpotWithLogo(request: CreateSpotRequest?)
        fun createSpot()
    }
}
