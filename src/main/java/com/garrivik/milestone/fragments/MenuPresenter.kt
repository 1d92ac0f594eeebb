/*
 * Connects the menu view to the user and spot services through the event bus. Service calls are
 * fired here, and their results come back as @Subscribe events that are passed to the view only
 * while it is attached. attachView stores the view and registers on the bus, and detachView undoes
 * both. Logout takes several steps: userLogout sets fromLogout and then either leaves the spot,
 * ends and syncs usage sessions, or logs out directly. ChannelLeaveEvent, SyncEvent and
 * OnUserLogoutEvent then carry the flow on until the view is told through onAppLoggedOut.
 */
package com.garrivik.milestone.fragments

import com.garrivik.milestone.app_usage.AppUsageManager
import com.garrivik.milestone.base.AbsBasePresenter
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.spot.SpotApiService
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.event.OnPendingApprovalCountReceivedEvent
import com.garrivik.milestone.core.user.event.OnSpotAdminDetailSuccessEvent
import com.garrivik.milestone.core.user.event.OnUserLogoutEvent
import com.garrivik.milestone.core.user.models.UserCreate
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.SyncEvent
import com.garrivik.milestone.events.UpdateProfileFromServerEvent
import com.garrivik.milestone.events.socketio.ChannelLeaveEvent
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.home.util.SpotLoadingUtil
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

/**
 * Presenter for handling all menu based activity
 * Presenter handle all the logout calls, user profile and admin details.
 */
class MenuPresenter
/**
 * constructor to initialize the presenter with all the require service to get the access from
 */
(val userService: UserService, val spotService: SpotApiService) : AbsBasePresenter(), MenuPresenterContract.Presenter {
    // Null means detached, and every event handler checks it before touching the view.
    private var view: MenuPresenterContract.View? = null
    // Set by userLogout, cleared by onDataSync when it finishes the logout and by a failed channel
    // leave, so a SyncEvent only triggers logout while a logout request is pending.
    private var fromLogout: Boolean = false
    val currentSpotInfo: Spot?

    init {
        // Taken once at construction, so later spot changes in the cache are not reflected here;
        // the other methods read the cache directly instead of this snapshot.
        currentSpotInfo = SpotHomeUtilsMemoryCache.getInstance().currentSpotInfo
    }


    override fun attachView(view: BaseView) {
        // The cast throws ClassCastException if the given view does not implement
        // MenuPresenterContract.View.
        this.view = view as MenuPresenterContract.View
        this.registerEventBus()
    }

    override fun detachView() {
        this.view = null
        this.unRegisterEventBus()
    }

    /**
     * get the user profile
     */
    override fun getUserProfile() {
            userService.getUserProfile()
    }

    // The request needs both the current spot id and user id; if either is empty, a warning is
    // logged and nothing is sent. The answer arrives as OnSpotAdminDetailSuccessEvent in
    // onAdminDetailSuccess.
    override fun getAdminDetails() {
        val currentSpotId = SpotHomeUtilsMemoryCache.getInstance().currentSpotId
        val currentUserId = SpotHomeUtilsMemoryCache.getInstance().userId
        if (ObjectHelper.isEmpty(currentSpotId)) {
            SCLogsManager.getSCLogger().logWarn("Spot id is \"" + currentSpotId +
                    "\" empty/null")
            return
        }
        if (ObjectHelper.isEmpty(currentUserId)) {
            SCLogsManager.getSCLogger().logWarn("User id is \"" + currentUserId +
                    "\" empty/null")
            return
        }
        SCLogsManager.getSCLogger().logDebug("getting spot admin details")
        spotService.getAdminDetails(currentSpotId, currentUserId)
    }

    /**
     * update user
     */
    override fun updateUser(userCreate: UserCreate) {
        userService!!.updateUser(userCreate)
    }

    override fun getSpotDetail() {}//TODO: do you need this?

    /**
     * check if presenter is attached with the view
     */
    override fun isAttached(): Boolean {
        return view != null
    }

    /**
     * get the count of pending approval user
     */
    override fun fetchPendingApprovalCount() {
        // For a spot with manual approval the count is requested from the server and delivered
        // later via OnPendingApprovalCountReceivedEvent; for any other spot the view is shown 0 at
        // once, without a request.
        if (SpotLoadingUtil.getInstance().isApprovalManualSpot(SpotHomeUtilsMemoryCache.getInstance().currentSpotInfo?.approval)) {
           userService.getPendingApprovalUsersCount()
        } else if(isAttached()) {
            view?.showPendingApprovalCount(0)
        }
    }

    /**
     * initiate user logout request
     */
    override fun userLogout() {
        // Set before any branch so that onDataSync knows a later SyncEvent belongs to this logout.
        fromLogout = true
        val auth = BaseConstants.getAppAuth()
        // Under the WSO2, WSO2_SINGLE or HYBRID auth modes the spot is always left first;
        // onChannelLeaveEvent then performs the WSO2 logout.
        if (BaseConstants.appAuth.WSO2 == auth || BaseConstants.appAuth.WSO2_SINGLE == auth
                || BaseConstants.appAuth.HYBRID == auth) {
            SpotApiService.getInstance().leaveSpot(
                    SpotHomeUtilsMemoryCache.getInstance().currentSpotId, true)
        } else {
            // Each level is checked because the preference holder and the boxed Boolean may be
            // null; in that case usage handling is skipped and logout goes on below.
            if (SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo() != null
                    && SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getPreferences() != null
                    && SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getPreferences().getUsage_tracking_enabled() != null) {
                val isUsageEnabled = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getPreferences().getUsage_tracking_enabled()
                // With usage tracking on, the open session is closed and the sessions are synced,
                // and the method returns early; the logout is finished by onDataSync when a
                // SyncEvent arrives.
                if (isUsageEnabled) {
                    //End the prev usage app session
                    AppUsageManager.getInstance().markSessionEnd()
                    //sync all existing session
                    AppUsageManager.getInstance().syncSessions()
                    return
                }
            }
            // In the loop flavour the view is told about the logout right away, with no spot leave
            // and no server logout.
            if (GarrivikFlavourConfigUtils.isFlavourLoop()) {
                if (view != null) {
                    view!!.onAppLoggedOut()
                }
            } else {
                // If there is a current spot, it is left first and logout follows from
                // onChannelLeaveEvent; without one, logout is requested directly.
                if (ObjectHelper.isNotEmpty(SpotHomeUtilsMemoryCache.getInstance().currentSpotId)) {
                    SpotApiService.getInstance().leaveSpot(SpotHomeUtilsMemoryCache.getInstance().currentSpotId, true)
                } else {
                    userService.doUserLogout()
                }
            }
        }

    }

    /**
     * register the event bus listener
     */
    override fun registerEventBus() {
        Logger.d("registering event bus")
        // Bus errors are logged and swallowed, so a repeated attach or detach does not crash the
        // caller.
        try {
            BusProvider.getInstance().register(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }

    }

    /**
     * unregister the event bus listener
     */
    override fun unRegisterEventBus() {
        Logger.d("unregistering event bus")
        try {
            BusProvider.getInstance().unregister(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }

    }

    /**
     * update profile pic
     */
    @Subscribe
    fun updateProfilePicFromServer(updateProfileFromServerEvent: UpdateProfileFromServerEvent) {
        if (isAttached()) {
            view?.updateProfilePicFromServer(updateProfileFromServerEvent)
        }
    }

    /**
     * Calls after admin detail have been received
     */
    @Subscribe
    fun onAdminDetailSuccess(onAdminSuccess: OnSpotAdminDetailSuccessEvent) {
        // A missing permission level counts as false. For example, users.show true with no spot
        // permissions gives canViewUser true, so the admin option is shown.
        var canViewUser = onAdminSuccess.spotAdminDetail.consolidatedPermissions?.users?.show ?: false
        var canViewSettings = onAdminSuccess.spotAdminDetail.consolidatedPermissions?.spot?.branding ?.view ?: false
        var canViewSocial = onAdminSuccess.spotAdminDetail.consolidatedPermissions?.spot?.social?.view ?: false
        if (isAttached()) {
            // This path can only show the admin option; it never hides one that is already shown.
            if (canViewSocial || canViewSettings || canViewUser){
                view?.displayAdminOption(true)
            }
        }
        // Runs even when no view is attached; without a view the result is simply dropped by the
        // handlers.
        fetchPendingApprovalCount()/* Fetch the no of pending approval users of the approval manual spot*/
    }

    /**
     * get the pending approval count
     */
    @Subscribe
    fun onPendingApprovalCount(onPendingApprovalCountReceivedEvent: OnPendingApprovalCountReceivedEvent) {
        if (isAttached()) {
            view?.showPendingApprovalCount(onPendingApprovalCountReceivedEvent.count)
        }
    }

    /**
     * On user logout event to perform the logout
     */
    @Subscribe
    fun onUserLogoutEvent(onUserLogoutEvent: OnUserLogoutEvent) {
        // The logout is ignored while the settings, scanning or blocked-message fragment is
        // current. The view must be an OverlayFragment inside a BaseActivity, or the cast throws.
        // A null view fails the first check and logs the AppSettingsFragment message.
        if (view != null && ((view as OverlayFragment).activity as BaseActivity).getCurrentFragment() !is AppSettingsFragment) {
            if (view != null && ((view as OverlayFragment).activity as BaseActivity).getCurrentFragment() !is SpotScanningFragment) {
                if(view != null && ((view as OverlayFragment).activity as BaseActivity).getCurrentFragment() !is NativeBlockedMessageFragment){
                    SCLogsManager.getSCLogger().logDebug("Logged out", "Logged out$view")
                    Logger.d("Logged out", "Logged out $view")
                    // A failed logout event is only logged; on success a non-null message is
                    // stored as the logout URL before the view is notified.
                    if (onUserLogoutEvent.isSuccess) {
                        if (onUserLogoutEvent.message != null) {
                            PreferenceManager.saveLogoutUrl(onUserLogoutEvent.message)
                        }
                        if (view != null) {
                            view!!.onAppLoggedOut()
                        }
                    }
                }else{
                    SCLogsManager.getSCLogger().logDebug("Logged out", "NativeBlockedMessageFragment")
                }
            } else {
                SCLogsManager.getSCLogger().logDebug("Logged out", "SpotScanningFragment")
            }
        } else {
            SCLogsManager.getSCLogger().logDebug("Logged out", "AppSettingsFragment")
        }
    }

    /**
     * On channel leave event to perform the logout
     */
    @Subscribe
    fun onChannelLeaveEvent(onChannelLeaveEvent: ChannelLeaveEvent) {
        // Uses the same fragment guard as onUserLogoutEvent and also skips the event while
        // ChannelListFragment is current.
        if (view != null && ((view as OverlayFragment).activity as BaseActivity).getCurrentFragment() !is AppSettingsFragment) {
            if (view != null && ((view as OverlayFragment).activity as BaseActivity).getCurrentFragment() !is SpotScanningFragment) {
                if (view != null && ((view as OverlayFragment).activity as BaseActivity).getCurrentFragment() !is NativeBlockedMessageFragment) {
                    if (view != null && ((view as OverlayFragment).activity as BaseActivity).getCurrentFragment() !is ChannelListFragment) {
                        // After a successful leave, the WSO2-family auth modes log out against the
                        // tenant domain and every other mode uses the plain user logout. Both
                        // answer with OnUserLogoutEvent.
                        if (onChannelLeaveEvent.isSuccess) {
                            val auth = BaseConstants.getAppAuth()
                            if (BaseConstants.appAuth.WSO2 == auth || BaseConstants.appAuth.WSO2_SINGLE == auth
                                    || BaseConstants.appAuth.HYBRID == auth) {
                                userService.doWSO2Logout(Utils.getTenantDomain())
                            } else {
                                 userService.doUserLogout()
                            }
                        }else{
                            // Clearing the flag on failure stops a later SyncEvent from logging
                            // the user out after the leave has failed.
                            fromLogout = false
                            view?.onChannelLeavefailure(onChannelLeaveEvent.message)
                        }
                    } else {
                        SCLogsManager.getSCLogger().logDebug("Logged out", "NativeBlockedMessageFragment")
                    }
                } else {
                    SCLogsManager.getSCLogger().logDebug("Logged out", "NativeBlockedMessageFragment")
                }
            } else {
                SCLogsManager.getSCLogger().logDebug("Logged out", "SpotScanningFragment")
            }

        } else {
            SCLogsManager.getSCLogger().logDebug("Logged out", "AppSettingsFragment")
        }
    }

    /**
     * finish a requested logout once the data sync is done
     */
    @Subscribe
    fun onDataSync(syncEvent: SyncEvent) {
        // The flag is cleared before acting so that one logout request is finished at most once,
        // even if several SyncEvents arrive.
        if (fromLogout) {
            fromLogout = false
            // Matches the loop-flavour branch in userLogout: the view is notified directly, while
            // other flavours request the server logout and wait for OnUserLogoutEvent.
            if (GarrivikFlavourConfigUtils.isFlavourLoop()) {
                if (view != null) {
                    view!!.onAppLoggedOut()
                }
            } else {
                userService.doUserLogout()
            }

        }
    }

}
