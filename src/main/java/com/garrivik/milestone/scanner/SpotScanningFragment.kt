/*
 * Handles what follows once a spot code resolves into channel info: it opens the home screen, asks
 * the user to confirm signing out to switch workspace, or fetches a tenant login URL. Otto bus
 * events drive the flow, and the fragment receives them only between onResume and onPause, where
 * it registers and unregisters. Signing out from the confirmation dialog sets fromLogout, and that
 * flag changes how later sync, channel-leave and login-URL events are handled, ending in a task
 * restart into HomeActivity with sign-in extras. The last fetched channel event is kept so the
 * logout handler can request a login URL for its tenant.
 */
package com.garrivik.milestone.scanner

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.garrivik.R
import com.garrivik.milestone.activities.HomeActivity
import com.garrivik.milestone.app_usage.AppUsageManager
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.core.spot.SpotApiService
import com.garrivik.milestone.core.user.event.OnUserLogoutEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.ChannelDeleted
import com.garrivik.milestone.events.FetchChannelErrorEvent
import com.garrivik.milestone.events.GetLoginURLbyDomain
import com.garrivik.milestone.events.SyncEvent
import com.garrivik.milestone.events.socketio.ChannelLeaveEvent
import com.garrivik.milestone.events.socketio.FetchChannelById
import com.garrivik.milestone.fragments.AppSettingsFragment
import com.garrivik.milestone.fragments.OverlayFragment
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.native_auth.hybrid.HybridWebLoginFragment
import com.garrivik.milestone.native_auth.hybrid.HybridWebLogoutFragment
import com.garrivik.milestone.native_auth.registration_signin.register.NativeBlockedMessageFragment
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.BaseConstants
import com.garrivik.milestone.utils.ClearInfoUtil
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.ResponseCacheManager
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.Utils
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread
import com.garrivik.milestone.views.custom.SCTextView
import com.squareup.otto.Subscribe
import org.json.JSONObject

class SpotScanningFragment : BaseSpotScanningFragment() {

    /**
     * Kept so a second confirmation is not stacked while one is already showing.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Set true only by userLogout and cleared when leaving the channel fails. While it is true, a
     * SyncEvent triggers logout and a login-URL event restarts the app instead of opening the web
     * login screen.
     */
    private var fromLogout = false
    /**
     * Last channel info passed to onFetchChannelData and read by onUserLogoutEvent for the tenant
     * domain. While it is null, that handler's request carries a null tenant.
     */
    private var fetchChannelInfoEventDetails: FetchChannelById? = null

    @Subscribe
    fun getLoginURLbyDomain(getLoginURLbyDomain: GetLoginURLbyDomain) {
        // Only the non-logout branch uses this bundle, handing the redirect link to the web login
        // screen as loadUrl.
        val bundle = Bundle()
        bundle.putString("loadUrl", getLoginURLbyDomain.redirectLink)
        if (fromLogout) {
            // Stored data is wiped on a background thread, so the wipe may still be running when
            // the activities restart below.
            GarriVikBackgroundThread.runHeavyWeightTask { ClearInfoUtil.clearData() }
            if (activity != null) {
                // The current activity's intent is rewritten in place and reused as the top of the
                // new stack. Clearing the action and setting loadSignIn with the tenant URL asks
                // the relaunched screen to show sign-in for that tenant.
                activity?.intent?.let {
                    it.action = ""
                    it.putExtra("IS_FROM_CONTENT_SHARING", false)
                    it.putExtra("loadSignIn", true)
                    it.putExtra("tenant_domain_url", getLoginURLbyDomain.redirectLink)
                    it.putExtra("BUNDLE_RESTART_OFFLINE", true)
                }
                context?.let {
                    // Builds a back stack with HomeActivity beneath the modified intent and starts
                    // both, so the user lands on the relaunched screen with HomeActivity under it.
                    TaskStackBuilder.create(it).addNextIntent(Intent(activity, HomeActivity::class.java))
                        .addNextIntent(requireActivity().intent).startActivities()
                }
            }
        } else {
            if (activity != null) {
                // Without a logout in progress this is a plain sign-in, for example after
                // onFetchChannelData found no app token and requested the tenant's login URL.
                FragmentUtils.getInstance()
                    .loadFragment(activity, HybridWebLoginFragment::class.java, bundle, false)
            }
        }
    }

    @Subscribe
    override fun onChannelDeleted(deleted: ChannelDeleted?) {
        // Overridden here to carry @Subscribe on this class, delegating unchanged to the base
        // handler.
        super.onChannelDeleted(deleted)
    }

    @Subscribe
    fun onChannelLeaveEvent(onChannelLeaveEvent: ChannelLeaveEvent) {
        // Bus events can arrive after the fragment is detached, and without an activity there is
        // nothing to act on.
        if (activity == null) {
            return
        }
        // The event is ignored while an overlay, the settings screen or the blocked-message screen
        // is current, so a leave result does not start logout underneath them.
        if ((getActivity() as BaseActivity).getCurrentFragment() is OverlayFragment ||
            getActivity() == null || (getActivity() as BaseActivity).getCurrentFragment() is AppSettingsFragment ||
            getActivity() == null || (getActivity() as BaseActivity).getCurrentFragment() is NativeBlockedMessageFragment ||
            getActivity() == null
        ) {
            return
        }
        // Acts only when this fragment is the current one in its BaseActivity.
        if ((getActivity() as BaseActivity).getCurrentFragment() is SpotScanningFragment) {
            if (onChannelLeaveEvent.isSuccess) {
                // A successful leave, requested by userLogout, continues sign-out. WSO2-type and
                // hybrid modes log out against the tenant domain, and every other mode uses the
                // plain logout.
                when (BaseConstants.getAppAuth()) {
                    BaseConstants.appAuth.WSO2, BaseConstants.appAuth.WSO2_SINGLE, BaseConstants.appAuth.HYBRID -> {
                        userService.doWSO2Logout(Utils.getTenantDomain())
                    }
                    else -> {
                        userService.doUserLogout()
                    }
                }
            } else {
                // A failed leave ends the logout attempt, so later sync and login-URL events take
                // the normal path. The server's message is shown on the UI thread.
                fromLogout = false
                runOnUIThread(Runnable {
                    Toast.makeText(context, onChannelLeaveEvent.message, Toast.LENGTH_SHORT).show()
                })
            }
        }
    }

    @Subscribe
    fun onDataSync(syncEvent: SyncEvent) {
        // Pairs with userLogout's usage-tracking branch, which syncs sessions instead of leaving
        // the spot, so logout proceeds once the sync is reported. Syncs outside a logout are
        // ignored.
        if (fromLogout) {
            userService.doUserLogout()
        }
    }

    override fun onResume() {
        // Registering here and unregistering in onPause limits delivery to the resumed state, so
        // events posted while paused are not received.
        BusProvider.getInstance().register(this)
        super.onResume()
    }

    override fun onPause() {
        BusProvider.getInstance().unregister(this)
        super.onPause()
    }

    @Subscribe
    override fun onFetchChannel(fetchChannelInfoEvent: FetchChannelById) {
        // The work is posted to the UI thread and the activity is checked again there, because the
        // fragment may detach before the posted block runs.
        runOnUIThread(
            {
                if (activity == null) {
                    return@runOnUIThread
                }
                onFetchChannelData(fetchChannelInfoEvent)
            }
        )

    }

    override fun onFetchChannelData(fetchChannelInfoEvent: FetchChannelById) {
        // Kept for onUserLogoutEvent, which reads its tenant domain.
        fetchChannelInfoEventDetails = fetchChannelInfoEvent
        // The submit button's loading state is stopped before any branch runs.
        mBinding.spotDiscoveryCodeLayout.btnSubmit.onStopLoading()
        val appAuth = BaseConstants.getAppAuth()
        // With an app token, confirmation is asked in three cases: HYBRID with an empty tenant,
        // NATIVE with a tenant, or HYBRID with a tenant that differs from the current one. For
        // example, HYBRID with the same tenant, or NATIVE with no tenant, goes straight to home.
        if (!ObjectHelper.isEmpty(PreferenceManager.getAppToken())) {
            // Logged in user: ask before switching to a workspace of another tenant
            if (appAuth == BaseConstants.appAuth.HYBRID && ObjectHelper.isEmpty(fetchChannelInfoEvent.spotInfo.tenantDomain)) {
                onSwitchWorkspaceConfirmation()
            } else if (appAuth == BaseConstants.appAuth.NATIVE && !ObjectHelper.isEmpty(fetchChannelInfoEvent.spotInfo.tenantDomain)) {
                onSwitchWorkspaceConfirmation()
            } else if (appAuth == BaseConstants.appAuth.HYBRID &&
                !ObjectHelper.isSame(fetchChannelInfoEvent.spotInfo.tenantDomain, Utils.getTenantDomain())
            ) {
                onSwitchWorkspaceConfirmation()
            } else {
                startHomeActivity(fetchChannelInfoEvent.spotInfo)
            }
        } else if (!ObjectHelper.isEmpty(fetchChannelInfoEvent.spotInfo.tenantDomain) &&
            appAuth == BaseConstants.appAuth.NATIVE
        ) {
            // No token, NATIVE mode and a channel with a tenant: request that tenant's login URL.
            // The reply arrives as GetLoginURLbyDomain and, with fromLogout false, opens the web
            // login screen.
            val request = JSONObject()
            request.put("tenantDomain", fetchChannelInfoEvent.spotInfo.tenantDomain)
            request.put("app", "com.example.app")
            showProgress()
            SpotApiService.getInstance().getWSO2LoginUrlByDomain(request)
        } else {
            // Any other tokenless case, such as a channel with no tenant, opens home directly.
            startHomeActivity(fetchChannelInfoEvent.spotInfo)
        }
    }

    @Subscribe
    override fun onFetchChannelError(fetchChannelErrorEvent: FetchChannelErrorEvent) {
        super.onFetchChannelError(fetchChannelErrorEvent)
    }

    override fun showProgress() {
        runOnUIThread({
            // Posted to the UI thread so callers on any thread can show the loading view.
            mBinding.loadingScan.visibility = View.VISIBLE
        })
    }

    protected fun onSwitchWorkspaceConfirmation() {
        // Prevents stacking dialogs when several fetch results arrive in a row.
        if (alertDialog != null && alertDialog!!.isShowing) {
            return
        }
        val dialogLayout = LayoutInflater.from(activity)
            .inflate(R.layout.layout_dialog, null, false)
        val tvAlertHeaderTitle = dialogLayout.findViewById<SCTextView>(R.id.tv_alert_title)
        val tvAlertBody = dialogLayout.findViewById<SCTextView>(R.id.tv_alert_message)
        ColoriseUtil.coloriseText(
            tvAlertHeaderTitle, AppTheme.getInstance(tvAlertHeaderTitle.context)
                .getDarkTextColor()
        )
        tvAlertHeaderTitle.setText(R.string.sign_out_switch)
        tvAlertBody.setText(R.string.confirmation_switch)
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogLayout)
        // Yes starts sign-out through userLogout, whose follow-up events complete the switch.
        builder.setPositiveButton(R.string.yes) { dialog, _ -> // Logout user
            dialog.dismiss()
            showProgress()
            userLogout()
        }
        // No replaces this screen with a fresh SpotScanningFragment.
        builder.setNegativeButton(R.string.no) { dialog, _ ->
            dialog.dismiss()
            FragmentUtils.getInstance().loadNewFragmentWithTagForReplace(
                activity,
                SpotScanningFragment::class.java,
                null, true
            )
        }
        // The dialog cannot be cancelled, so the user must pick one of the two buttons.
        builder.setCancelable(false)
        alertDialog = builder.create()
        alertDialog?.show()

        // Button colours are set after show(), because AlertDialog creates its buttons only when
        // it is shown.
        if (alertDialog != null) {
            alertDialog!!.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(
                ContextCompat.getColor(
                    dialogLayout.context,
                    R.color.th_primary
                )
            )
        }
        if (alertDialog != null) {
            alertDialog!!.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(
                ContextCompat.getColor(
                    dialogLayout.context,
                    R.color.th_grey_text
                )
            )
        }
    }

    fun userLogout() {
        // Set first so each event handler that follows treats its result as part of this logout.
        fromLogout = true
        when (BaseConstants.getAppAuth()) {
            // WSO2-type and hybrid modes leave the current spot, and the ChannelLeaveEvent handler
            // then performs the actual logout.
            BaseConstants.appAuth.WSO2, BaseConstants.appAuth.WSO2_SINGLE, BaseConstants.appAuth.HYBRID -> run {
                SpotApiService.getInstance().leaveSpot(
                    SpotHomeUtilsMemoryCache.getInstance().currentSpotId,
                    true
                )
            }
            else -> {
                // Check usage track is enabled for the channel
                val usageTrackingEnabled: Boolean? = SpotHomeUtilsMemoryCache.getInstance().currentSpotInfo?.preferences?.usage_tracking_enabled
                // Usage tracking on: end and sync the usage session, and onDataSync then logs out.
                // A null preference counts as off.
                if (usageTrackingEnabled != null && usageTrackingEnabled) {
                    AppUsageManager.getInstance().markSessionEnd()
                    AppUsageManager.getInstance().syncSessions()
                } else {
                    // Leave spot before native SDK logout
                    if (ObjectHelper.isNotEmpty(SpotHomeUtilsMemoryCache.getInstance().currentSpotId)) {
                        SpotApiService.getInstance().leaveSpot(
                            SpotHomeUtilsMemoryCache.getInstance().currentSpotId,
                            true
                        )
                    } else {
                        userService.doUserLogout()
                    }
                }
            }
        }
    }

    @Subscribe
    fun onUserLogoutEvent(onUserLogoutEvent: OnUserLogoutEvent) {
        // Same guards as the channel-leave handler, skipping logout handling while an overlay, the
        // settings screen or the blocked-message screen is current.
        if (activity == null) {
            return
        }
        if ((getActivity() as BaseActivity).getCurrentFragment() is OverlayFragment ||
            getActivity() == null || (getActivity() as BaseActivity).getCurrentFragment() is AppSettingsFragment ||
            getActivity() == null || (getActivity() as BaseActivity).getCurrentFragment() is NativeBlockedMessageFragment
        ) {
            return
        }

        SCLogsManager.getSCLogger().logDebug("Logged out", "Logged out${this.view}")
        Logger.d("Logged out", "Logged out ${this.view}")
        runOnUIThread(Runnable {
            if (onUserLogoutEvent.isSuccess) {
                val message = onUserLogoutEvent.message
                if (message != null) {
                    // On success the event's message is stored as the logout URL.
                    PreferenceManager.saveLogoutUrl(message)
                }
                SCLogsManager.getSCLogger().logDebug("On SignOut Starting ClearData Task")
                val appAuth = BaseConstants.appAuth.HYBRID
                // Hybrid mode clears this spot's cached responses and the Firebase instance ID,
                // then shows the web logout screen. Other modes request a login URL for the last
                // fetched channel's tenant, and that reply, with fromLogout still true, clears
                // data and restarts the app.
                if (appAuth == BaseConstants.getAppAuth()) {
                    ResponseCacheManager.getInstance(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId()).clearResponseCacheData()
                    GarriVikUtils.clearFirebaseInstanceId()
                    FragmentUtils.getInstance().loadFragment(activity, HybridWebLogoutFragment::class.java, null, false)
                } else {
                    val request = JSONObject()
                    request.put("tenantDomain", fetchChannelInfoEventDetails?.spotInfo?.tenantDomain)
                    request.put("app", "com.example.app")
                    SpotApiService.getInstance().getWSO2LoginUrlByDomain(request)
                }
            }
        })
    }

}
