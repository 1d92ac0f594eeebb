/*
 * Drives the menu overlay that MenuFragment provides, choosing which rows to show by app auth mode
 * and handling their clicks and sign-out. HYBRID mode shows notification settings and hides spot
 * switching and spot settings, and other modes do the reverse. A click first runs MenuFragment's
 * handling, then opens the matching settings screen only when the network is connected. Otherwise
 * it shows a toast. Each row is disabled before it opens a screen, so repeat taps on a disabled
 * row are ignored. Sign-out clears the cache and hands off to a web logout screen in HYBRID mode.
 * Otherwise it clears data on a background thread and resets the app.
 */
package com.garrivik.milestone.fragments;

import android.view.View;
import android.widget.Toast;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.native_auth.hybrid.HybridWebLogoutFragment;
import com.garrivik.milestone.notifications.NotificationSettingsFragment;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ClearInfoUtil;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ResponseCacheManager;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

/**
 * This class provides the functionality for Overlay view
 */
public class OverlayFragment extends MenuFragment {



    private void showNoInternetToast() {
        // No toast is shown when the fragment is detached.
        if (getActivity() != null)
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show();
    }

    /**
     * This method checks the network again itself and shows a long toast instead of the short one
     * from showNoInternetToast.
     */
    public void handleNotificationSettingsClick() {
        if (!NetworkUtils.isNetworkConnected()) {
            Toast.makeText(getActivity(), getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show();
            return;
        }

        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), NotificationSettingsFragment.class,
                null, true, false);
    }

    @Override
    public void initFlavorSpecificView() {
        layoutCurrentSpot.setVisibility(View.VISIBLE);
        // HYBRID hides the spot switcher and spot settings and shows notification settings. Any
        // other auth mode does the reverse.
        if (BaseConstants.getAppAuth() == BaseConstants.appAuth.HYBRID) {
            ivSwitchSpot.setVisibility(View.GONE);
            layoutSpotSetting.setVisibility(View.GONE);
            layoutNotificationSetting.setVisibility(View.VISIBLE);
        } else {
            ivSwitchSpot.setVisibility(View.VISIBLE);
            layoutSpotSetting.setVisibility(View.VISIBLE);
            layoutNotificationSetting.setVisibility(View.GONE);
        }

        // The user directory and current-spot rows are shown in every mode.
        layoutUserDirectory.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // MenuFragment's handling runs first, even when offline.
        super.onClick(view);
        if (NetworkUtils.isNetworkConnected()) {
            // The notification and spot rows are matched by view id, while the admin row is
            // matched by view identity.
            if (view.getId() == R.id.layout_notification_setting) {
                if (layoutNotificationSetting.isEnabled()) {
                    // The row is disabled before the analytics event and the screen load, so
                    // repeat taps are ignored.
                    layoutNotificationSetting.setEnabled(false);
                    FireBaseUtil.getInstance().triggerEvent("spot_notif_click");
                    handleNotificationSettingsClick();
                    SCLogsManager.getSCLogger().logInfo("Clicked notification setting in menu");
                }
            } else if (view.getId() == R.id.layout_spot_setting) {
                if (getActivity() != null && layoutSpotSetting.isEnabled()) {
                    layoutSpotSetting.setEnabled(false);
                    FireBaseUtil.getInstance().triggerEvent("spot_setting_click");
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), SpotSettingsFragment.class, null, true, false);
                }
            } else if (view.equals(layoutAdminSetting)) {
                // The admin row also needs a connected socket. Without one the tap does nothing
                // and no toast appears.
                if (NetworkUtils.isSocketConnected() && layoutAdminSetting.isEnabled()) {
                    layoutAdminSetting.setEnabled(false);
                    loadAdminSetting();
                }
            }


        } else {
            // Any tap while offline shows this toast, whichever view it was on.
            showNoInternetToast();
        }
    }

    @Override
    public void onSignOut() {
        // The whole sign-out runs on the UI thread because it loads fragments and resets the
        // activity.
        runOnUIThread(() -> {
            SCLogsManager.getSCLogger().logDebug("On SignOut Starting ClearData Task");
            if (BaseConstants.appAuth.HYBRID == BaseConstants.getAppAuth()) {

                // The response cache is cleared for the current spot id and the Firebase instance
                // id is cleared, then HybridWebLogoutFragment is loaded.
                ResponseCacheManager.getInstance(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId()).clearResponseCacheData();
                GarriVikUtils.clearFirebaseInstanceId();
                FragmentUtils.getInstance().loadFragment(getActivity(), HybridWebLogoutFragment.class, null, false);
            } else {
                // clearData is handed to the heavy-weight background runner. The activity reset
                // follows only when the fragment is attached.
                GarriVikBackgroundThread.runHeavyWeightTask(ClearInfoUtil::clearData);
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).resetAppToFresh();
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        // The collapse analytics event and the log are sent before the superclass tears down.
        FireBaseUtil.getInstance().triggerEvent("menu_collapse");
        SCLogsManager.getSCLogger().logInfo("Main Menu collapsed");
        super.onDestroy();
    }
}
