/*
 * Supplies the flavor-specific parts of the app settings drawer on top of BaseAppSettingsFragment,
 * choosing by auth mode. In hybrid mode the change option reads as change password and opens the
 * hybrid password screen; in other modes it reads as change pin and opens the native pin screen.
 * The same fragment decides which setting groups show and performs sign out: hybrid clears the
 * spot's response cache and messaging id and shows a web logout screen, while the others clear
 * stored data in the background and reset the app.
 */
package com.garrivik.milestone.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.garrivik.R;
import com.garrivik.milestone.activities.BaseHomeActivity;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeChangePinFragment;
import com.garrivik.milestone.native_auth.hybrid.HybridWebLogoutFragment;
import com.garrivik.milestone.native_auth.hybrid.changepassword.HybridChangePasswordFragment;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ClearInfoUtil;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.ResponseCacheManager;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.garrivik.milestone.views.custom.SCTextView;

/**
 * Controller class which basically handles all the view components of app setting and
 * provides responses when user interacts with the view components of app setting.
 */

public final class AppSettingsFragment extends BaseAppSettingsFragment {

    /**
     * Needs an attached activity that is a BaseHomeActivity, as the cast assumes. It closes the
     * drawer first, then adds the chosen screen with the default_theme flag in its bundle.
     */
    @Override
    public void changePin(boolean defaultTheme) {
        if (getActivity() != null) {
            FireBaseUtil.getInstance().triggerEvent("menu_change_pin_click");
            BaseHomeActivity baseHomeActivity = (BaseHomeActivity) getActivity();
            baseHomeActivity.getDrawerLayout().closeDrawer(8388611);
            BaseConstants.appAuth appAuthType = BaseConstants.getAppAuth();
            Bundle bundle = new Bundle();
            bundle.putBoolean("default_theme", defaultTheme);
            if (appAuthType == BaseConstants.appAuth.HYBRID) {
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), HybridChangePasswordFragment.class, bundle, true, true);
            } else {
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), NativeChangePinFragment.class, bundle, true, true);
            }
        }
    }

    /**
     * Change pin visibility: hybrid and not external gives VISIBLE, hybrid and external gives
     * GONE, any other auth gives VISIBLE.
     */
    @Override
    public void initFlavorSpecificView() {
        BaseConstants.appAuth appAuthType = BaseConstants.getAppAuth();
        if (appAuthType == BaseConstants.appAuth.HYBRID && UserUtil.getInstance().getUserInfo().getExternalUser() == false) {
            getGrpChangePin().setVisibility(View.VISIBLE);

        } else if (appAuthType == BaseConstants.appAuth.HYBRID) {
            getGrpChangePin().setVisibility(View.GONE);

        } else {
            getGrpChangePin().setVisibility(View.VISIBLE);
        }
        // The label follows the same auth test; it is skipped if the view or text view is missing.
        if (appAuthType == BaseConstants.appAuth.HYBRID) {
            View view = getView();
            if(view != null) {
                SCTextView changePin = view.findViewById(R.id.tv_change_pin);
                if (changePin != null)
                    changePin.setText(R.string.change_password);
            }
        } else {
            View view = getView();
            if(view != null) {
                SCTextView changePin = view.findViewById(R.id.tv_change_pin);
                if (changePin != null)
                    changePin.setText(R.string.change_pin);
            }
        }
        // Made visible here, then decided again below from the available language codes.
        getGrpChangeLanguage().setVisibility(View.VISIBLE);
        // Workspace options are hidden here
        getGroupWorkspace().setVisibility(View.GONE);
        Context context = getContext();
        String[] languageCodesArray = null;
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                languageCodesArray = resources.getStringArray(R.array.available_language_codes);
            }
        }
        // With no context, no resources or an empty code array, language change is hidden.
        if (languageCodesArray != null && languageCodesArray.length != 0) {
            getGrpChangeLanguage().setVisibility(View.VISIBLE);
        } else {
            getGrpChangeLanguage().setVisibility(View.GONE);
        }
    }

    /**
     * Both paths run on the UI thread. In the non-hybrid path clearData runs on a background
     * thread while resetAppToFresh is called right away, without waiting for clearing to finish.
     */
    @Override
    public void onSignOut() {
        runOnUIThread(() -> {
            SCLogsManager.getSCLogger().logDebug("On SignOut Starting ClearData Task");
            if (BaseConstants.appAuth.HYBRID == BaseConstants.getAppAuth()) {
                // Only the cache for the spot currently held in memory is cleared.
                ResponseCacheManager.getInstance(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId()).clearResponseCacheData();
                GarriVikUtils.clearFirebaseInstanceId();
                FragmentUtils.getInstance().loadFragment(getActivity(), HybridWebLogoutFragment.class, null, false);
            } else {
                GarriVikBackgroundThread.runHeavyWeightTask(() -> ClearInfoUtil.Companion.clearData());
                if (getActivity() != null) {
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    baseActivity.resetAppToFresh();
                }
            }
        });
    }

}
