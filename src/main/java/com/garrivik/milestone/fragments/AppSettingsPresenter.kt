/*
 * Drives logout from the settings screen and reacts to its results on the Otto bus. userLogout
 * sets fromLogout and then, by auth mode and flavour, leaves the current spot, ends and syncs the
 * usage session, or logs out at once. A successful channel leave becomes a WSO2 or plain logout, a
 * SyncEvent while fromLogout is set finishes logout, and a successful logout event saves the
 * logout URL and tells the view. attachView registers on the bus, so handlers fire only between
 * attach and detach, and they cast the view to AppSettingsFragment to inspect the hosting
 * activity's current fragment.
 */
package com.garrivik.milestone.fragments

import com.garrivik.milestone.app_usage.AppUsageManager
import com.garrivik.milestone.base.AbsBasePresenter
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.spot.SpotApiService
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.event.OnUserLogoutEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.SyncEvent
import com.garrivik.milestone.events.socketio.ChannelLeaveEvent
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.native_auth.registration_signin.register.NativeBlockedMessageFragment
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.scanner.SpotScanningFragment
import com.garrivik.milestone.utils.BaseConstants
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarrivikFlavourConfigUtils
import com.garrivik.milestone.utils.Utils
import com.squareup.otto.Subscribe

class AppSettingsPresenter(val userService: UserService,
                           val spotService: SpotApiService) :
        AbsBasePresenter(), AppSettingsPresenterContract.Presenter {

    private var view: AppSettingsPresenterContract.View? = null
    /**
     * Set by userLogout so a later SyncEvent completes logout; only a failed channel leave clears
     * it.
     */
    private var fromLogout: Boolean = false

    override fun attachView(v: BaseView) {
        // Unchecked cast: a view that does not implement the contract throws ClassCastException
        // here.
        this.view = v as AppSettingsPresenterContract.View
        registerEventBus()
    }

    override fun detachView() {
        this.view = null
        unRegisterEventBus()
    }

    override fun isAttached(): Boolean {
        return view != null
    }

    /****
     * Handles the result of leaving the channel
     */
    @Subscribe
    fun onChannelLeaveEvent(event: ChannelLeaveEvent) {
        if (view != null) {
            // Throws if the view is not an AppSettingsFragment or its activity is null or not a
            // BaseActivity.
            val activity: BaseActivity = (view as AppSettingsFragment).activity as BaseActivity
            // Ignored while an overlay, scanner or blocked-message fragment is on top, and also
            // for any fragment other than AppSettingsFragment.
            if (activity.currentFragment is OverlayFragment
                    || activity.currentFragment is SpotScanningFragment
                    || activity.currentFragment is NativeBlockedMessageFragment) {
                //do nothing
            } else if (activity.currentFragment is AppSettingsFragment) {
                if (event.isSuccess) {
                    // WSO2, WSO2_SINGLE and HYBRID log out through the WSO2 call with the tenant
                    // domain; every other mode uses the plain logout.
                    when (BaseConstants.getAppAuth()) {
                        BaseConstants.appAuth.WSO2, BaseConstants.appAuth.WSO2_SINGLE, BaseConstants.appAuth.HYBRID -> {
                            userService.doWSO2Logout(Utils.getTenantDomain())
                        }
                        else -> userService.doUserLogout()
                    }
                } else {
                    // Clears the flag so a later SyncEvent does not log out after the leave
                    // failed.
                    fromLogout = false
                    view?.onChannelLeavefailure(event.message)
                }
            }
        }
    }

    @Subscribe
    fun onDataSync(e: SyncEvent) {
        // The flag stays set here, so each SyncEvent received while it is true repeats this step.
        if (fromLogout)
            if (GarrivikFlavourConfigUtils.isFlavourLoop()) {
                view?.onAppLoggedOut()
            } else {
                userService.doUserLogout()
            }
    }

    @Subscribe
    fun onUserLogoutEvent(logoutEvent: OnUserLogoutEvent) {
        if (view != null) {
            val activity: BaseActivity = (view as AppSettingsFragment).activity as BaseActivity
            // Unlike the channel-leave handler, this acts for any current fragment except the
            // three excluded ones.
            if (activity.currentFragment is OverlayFragment
                    || activity.currentFragment is SpotScanningFragment
                    || activity.currentFragment is NativeBlockedMessageFragment) {
                //do nothing
            } else {
                SCLogsManager.getSCLogger().logDebug("Logged out", "Logged out" + view)
                Logger.d("Logged out", "Logged out " + view)
                // A failed logout leaves the view as it is; on success a non-null message is
                // stored as the logout URL before the view is told.
                if (logoutEvent.isSuccess) {
                    logoutEvent.message?.let {
                        PreferenceManager.saveLogoutUrl(it)
                    }
                    view?.onAppLoggedOut()
                }
            }
        }
    }

    override fun registerEventBus() {
        Logger.d("registering event bus")
        try {
            // Bus errors are logged and not thrown, so attaching the view never fails on
            // registration.
            BusProvider.getInstance().register(this)
        } catch (ex: Exception) {
            SCLogsManager.getSCLogger().logError(ex)
        }
    }

    override fun unRegisterEventBus() {
        Logger.d("unregistering event bus")
        try {
            // Otto rejects unregistering an object it does not hold; that error is only logged
            // here.
            BusProvider.getInstance().unregister(this)
        } catch (ex: Exception) {
            SCLogsManager.getSCLogger().logError(ex)
        }
    }

    override fun userLogout() {
        // Set before branching because the usage-tracking branch ends without logging out and
        // relies on a later SyncEvent.
        fromLogout = true
        when (BaseConstants.getAppAuth()) {
            BaseConstants.appAuth.WSO2, BaseConstants.appAuth.WSO2_SINGLE, BaseConstants.appAuth.HYBRID -> {
                // WSO2-type modes always leave the current spot first; logout follows in
                // onChannelLeaveEvent.
                SpotApiService.getInstance().leaveSpot(SpotHomeUtilsMemoryCache.getInstance().currentSpotId,
                        true)
            }
            else -> {
                // Usage tracking counts as on only when spot info, its preferences and the flag
                // are all non-null and the flag is true.
                if (SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo() != null
                        && SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().preferences != null
                        && SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().preferences.usage_tracking_enabled != null
                        && SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().preferences.usage_tracking_enabled) {
                    AppUsageManager.getInstance().markSessionEnd()
                    AppUsageManager.getInstance().syncSessions()
                } else {
                    if (GarrivikFlavourConfigUtils.isFlavourLoop()) {
                        view?.onAppLoggedOut()
                    } else {
                        // With a current spot id, logout goes through leaveSpot and
                        // onChannelLeaveEvent; without one it happens at once.
                        if (ObjectHelper.isNotEmpty(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId())) {
                            SpotApiService.getInstance().leaveSpot(SpotHomeUtilsMemoryCache.getInstance()
                                    .getCurrentSpotId(), true)
                        } else {
                            userService.doUserLogout()
                        }
                    }
                }
            }
        }
    }
}
