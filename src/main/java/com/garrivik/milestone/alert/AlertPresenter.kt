/*
 * Shows a spot's user alerts. It asks SpotApiService for alert pages, then receives results,
 * failures and live updates as Otto bus events and passes them to the attached view. attachView
 * registers the presenter on the bus, so it must run before any event can be handled, and
 * detachView clears the view and unregisters. The service calls and the bus handlers share the
 * isProcessing flag, so a list response is passed on only while a request from getUserAlerts is
 * pending. Every view call is guarded by isAttached, so events that arrive with no view attached
 * are dropped.
 */
package com.garrivik.milestone.alert

import com.garrivik.milestone.base.AbsBasePresenter
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.spot.SpotApiService
import com.garrivik.milestone.core.spot.event.ReadAllEvent
import com.garrivik.milestone.core.user.event.OnAppInForegroundReloadPost
import com.garrivik.milestone.core.user.event.OnUserAlertFailedEvent
import com.garrivik.milestone.core.user.event.OnUserAlertReadSelectedEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.socketio.UserAlertAddEvent
import com.garrivik.milestone.events.socketio.UserAlertEvent
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.squareup.otto.Subscribe

/**
 * Return values of spotService calls are not used; the results handled here arrive later as bus
 * events.
 */
class AlertPresenter(private val spotService: SpotApiService)
    : AbsBasePresenter(), AlertPresenterContract.Presenter {

    private var alertView: AlertPresenterContract.View? = null
    /**
     * Guards one getUserAlerts request at a time. It is set just before the service calls and
     * cleared in onUserAlertEvent and onUserAlertFailedEvent.
     */
    private var isProcessing = false

    override fun attachView(view: BaseView?) {
        // The cast is unchecked: a view that does not implement AlertPresenterContract.View
        // throws, and so does a null view, because the target type is non-null.
        alertView = view as AlertPresenterContract.View
        // The view is stored before registering, so an event delivered right after registration
        // already finds a view.
        registerEventBus()
    }

    override fun detachView() {
        alertView = null
        unRegisterEventBus()
    }

    /**
     * The guards run in order: a pending request wins over a missing spot id. A call made while a
     * page is loading is only logged, even if its spot id is empty.
     */
    override fun getUserAlerts(spotId: String, startId: String?) {
        if (isProcessing) {
            SCLogsManager.getSCLogger().logDebug("Api call is in process, not proceeding")
            return
        }
        if (ObjectHelper.isEmpty(spotId)) {
            SCLogsManager.getSCLogger().logWarn("Spot id missing, cannot load alerts")
            if (isAttached())
                alertView?.missingSpotId()
        } else {
            if (isAttached())
                alertView?.showProgress()
            // The flag is set before the service calls, so the UserAlertEvent that answers them
            // passes the check in onUserAlertEvent.
            isProcessing = true
            spotService.getUserAlerts(spotId, startId)
            // Loading alerts also marks them seen and zeroes the cached unread count right away,
            // without waiting for any reply.
            spotService.markAlertSeen(spotId)
            SpotHomeUtilsMemoryCache.getInstance().setUnreadUpdateCount(0)
        }
    }

    override fun isAttached(): Boolean {
        return alertView != null
    }

    /**
     * No progress or processing flag is used here; the view hears back only when a ReadAllEvent
     * reaches readAllReceived.
     */
    override fun markAllAlertsRead(spotId: String) {
        Logger.d("Marking all as read")
        if (ObjectHelper.isEmpty(spotId)) {
            SCLogsManager.getSCLogger().logWarn("Spot id missing, cannot mark alerts as read")
            if (isAttached())
                alertView?.missingSpotId()
        } else {
            spotService.markUserAlertsReadAll(spotId)
            SpotHomeUtilsMemoryCache.getInstance().setUnreadUpdateCount(0)
        }
    }

    override fun markSelectedAlertsRead(spotId: String, list: ArrayList<String>?) {
        Logger.d("Marking selected as read $list")
        if (ObjectHelper.isEmpty(spotId)) {
            SCLogsManager.getSCLogger().logWarn("Spot id missing, cannot mark activity feed as read")
            if (isAttached())
                alertView?.missingSpotId()
        } else {
            // A null or empty selection sends no request, but the view still gets
            // onUserAlertMarkSelected, so it continues as it would after a real success.
            if (ObjectHelper.isEmpty(list)) {
                SCLogsManager.getSCLogger().logInfo("Not sending mark as read")
                if (isAttached())
                    alertView?.onUserAlertMarkSelected()
            } else {
                // The outcome comes back as OnUserAlertReadSelectedEvent, handled in
                // onUserAlertReadSelectedEvent.
                spotService.markUserAlertsReadSelected(spotId, list)
            }
        }
    }

    @Subscribe
    fun onAppInForegroundEvent(onAppInForegroundReloadPost: OnAppInForegroundReloadPost) {
        SCLogsManager.getSCLogger().logDebug("App in foreground, update post and comment")
        if (isAttached())
            alertView?.onAppInForeground()
    }

    @Subscribe
    fun onUserAlertAddEvent(userAlertAddEvent: UserAlertAddEvent) {
        if (userAlertAddEvent.userAlert != null) {
            if (isAttached()) {
                // Live alerts are shown only for the spot currently held in
                // SpotHomeUtilsMemoryCache; an alert whose channel differs is dropped.
                if (ObjectHelper.isNotSame(userAlertAddEvent.userAlert.channel,
                                SpotHomeUtilsMemoryCache.getInstance().currentSpotId)) {
                    SCLogsManager.getSCLogger().logDebug("Not adding different channel alert")
                    return
                }
                // The single alert is wrapped in a list so it goes through the same
                // sortAlertWithTitle step as a full page.
                val userAlertList = GarriVikUtils.sortAlertWithTitle(arrayListOf(userAlertAddEvent.userAlert))
                alertView?.onNewAlert(userAlertList)
            }
        }
    }

    @Subscribe
    fun onUserAlertEvent(userAlertEvent: UserAlertEvent) {
        // A response that arrives with no pending request is ignored. For example, after
        // onUserAlertFailedEvent has already cleared the flag, a later UserAlertEvent is not
        // shown.
        if (!isProcessing) {
            SCLogsManager.getSCLogger().logDebug("Ignoring the response")
            return
        }
        if (isAttached()) {
            alertView?.hideProgress()
            if (ObjectHelper.isEmpty(userAlertEvent.activityFeed.alerts))
                alertView?.onNoAlert()
            else {
                val userAlertList = GarriVikUtils.sortAlertWithTitle(userAlertEvent.activityFeed.alerts)
                alertView?.onUserAlert(userAlertList, userAlertEvent.startId)
            }
        }
        // The flag is cleared even when no view is attached, so the next getUserAlerts is not
        // blocked.
        isProcessing = false
    }

    @Subscribe
    fun onUserAlertFailedEvent(userAlertFailedEvent: OnUserAlertFailedEvent) {
        // The flag is cleared before the attach check for the same reason: a failure while
        // detached must still allow a retry.
        isProcessing = false
        if (isAttached())
            alertView?.onError(userAlertFailedEvent.message)
    }

    @Subscribe
    fun onUserAlertReadSelectedEvent(userAlertReadSelectedEvent: OnUserAlertReadSelectedEvent) {
        if (isAttached()) {
            if (userAlertReadSelectedEvent.isSuccess)
                alertView?.onUserAlertMarkSelected()
            else
                alertView?.onUserAlertMarkSelectedFailed(userAlertReadSelectedEvent.message)
        }
    }

    @Subscribe
    fun readAllReceived(readAllEvent: ReadAllEvent) {
        if (isAttached()) {
            alertView?.onReadAll()
        }
    }

    override fun registerEventBus() {
        try {
            BusProvider.getInstance().register(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logWarn(e)
        }
    }

    override fun unRegisterEventBus() {
        try {
            // Otto throws when asked to unregister an object it does not hold, for example when
            // detachView runs without an earlier attachView. The exception is logged and not
            // rethrown.
            BusProvider.getInstance().unregister(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logWarn(e)
        }
    }
}
