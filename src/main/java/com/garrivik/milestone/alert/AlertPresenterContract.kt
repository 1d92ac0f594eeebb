/*
 * Defines the alert screen's two sides. The presenter takes requests keyed by a spot id, and the
 * view receives the outcomes as callbacks, including missingSpotId when that id is empty.
 */
package com.garrivik.milestone.alert

import com.garrivik.milestone.base.BasePresenter
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.push_notification.UserAlert

interface AlertPresenterContract {

    interface Presenter : BasePresenter {

        /**
         * startId defaults to null, so callers may leave it out. onUserAlert later receives the
         * startId carried by the response event.
         */
        fun getUserAlerts(spotId: String, startId: String? = null)

        fun markAllAlertsRead(spotId: String)

        fun markSelectedAlertsRead(spotId: String, list: ArrayList<String>?)
    }

    interface View : BaseView {

        fun missingSpotId()

        fun onUserAlert(userAlertList: ArrayList<UserAlert>, startId: String?)

        fun onNoAlert()

        fun onUserAlertMarkSelected()

        fun onUserAlertMarkSelectedFailed(message: String?)

        fun onNewAlert(userAlertList: ArrayList<UserAlert>)

        fun onLoadMoreAlerts(userAlertList: ArrayList<UserAlert>)

        fun onError(message: String)

        fun onAppInForeground()

        fun getPresenter(): Presenter?

        fun onReadAll()
    }
}
