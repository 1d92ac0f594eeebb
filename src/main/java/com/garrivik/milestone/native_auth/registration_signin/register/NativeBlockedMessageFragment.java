/*
 * Shows that the user was rejected from, or blocked in, the spot passed in "current_channel", and
 * handles leaving that state by logging out or navigating away. The Otto bus is registered in
 * onCreate and unregistered in onDestroy, so events arrive for the fragment's whole lifetime, not
 * only while its view exists. Under HYBRID auth, onCreate starts a logout at once. userLogout sets
 * fromLogout and then asks UserService for a WSO2 logout, or logs out directly, or ends and syncs
 * the usage session so that onDataSync logs out on a SyncEvent. A successful OnUserLogoutEvent
 * then opens the hybrid web logout screen or requests a WSO2 login URL.
 */
package com.garrivik.milestone.native_auth.registration_signin.register;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.garrivik.R;
import com.garrivik.milestone.app_usage.AppUsageManager;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.event.OnUserLogoutEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.SyncEvent;
import com.garrivik.milestone.fragments.AppSettingsFragment;
import com.garrivik.milestone.fragments.OverlayFragment;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeOnBoardingFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeSignInFragment;
import com.garrivik.milestone.native_auth.hybrid.HybridWebLogoutFragment;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.scanner.SpotScanningFragment;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.theme.GenericNativeSpotTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ClearInfoUtil;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.ResponseCacheManager;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.garrivik.milestone.views.custom.SCTextView;
import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeBlockedMessageFragment extends BaseFragment implements View.OnKeyListener {
    ImageView spotLogo;
    SCTextView msgBlocked;
    /**
     * Holds "REJECTED" only when the caller passed approval_rejected; otherwise it is null, which
     * selects the blocked-access message.
     */
    String status;
    Spot spot;
    /**
     * Set by userLogout so that a later SyncEvent ends in doUserLogout; nothing resets it, so
     * every SyncEvent after that does the same.
     */
    private boolean fromLogout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        status = getArguments().getString("approval_rejected");
        if (getArguments() != null) {
            spot = getArguments().getParcelable("current_channel");
        }
        // A spot without a theme sets the current spot theme to null instead of leaving the
        // previous theme in place.
        if (spot.getPreferences() != null && spot.getPreferences().get_theme() != null) {
            AppTheme.getInstance(getActivity()).setCurrentSpotTheme(spot.getPreferences().get_theme());
        } else {
            AppTheme.getInstance(getActivity()).setCurrentSpotTheme(null);
        }
        View viewMain = inflater.inflate(R.layout.fragment_blocked_message, container, false);
        spotLogo = viewMain.findViewById(R.id.spot_Logo);
        setupActionBar();
        msgBlocked = viewMain.findViewById(R.id.msg_blocked);
        if (spot != null) {

            // Rejected shows the spot name in dark text and the approval-denied string in red.
            // Otherwise the red blocked text names the spot twice; for a spot named "Alpha" it
            // reads "Your access to the Alpha spot has been blocked by the admin..."
            if (ObjectHelper.isSame(status, "REJECTED")) {
                TextView msgRegistrationCompleted = viewMain.findViewById(R.id.spot_name);
                msgRegistrationCompleted.setVisibility(View.VISIBLE);
                msgRegistrationCompleted.setText(spot.getName());
                int color = ContextCompat.getColor(msgBlocked.getContext(), R.color.th_dark_text);
                ColoriseUtil.coloriseText(msgRegistrationCompleted, color);
                msgBlocked.setText(getString(R.string.approval_denied));
                int color2 = ContextCompat.getColor(msgBlocked.getContext(), R.color.sharp_red);
                ColoriseUtil.coloriseText(msgBlocked, color2);

            } else {
                String msg = "Your access to the " + spot.getName() + " spot has been blocked by the admin. Contact the " + spot.getName() + " admin for clarifications. ";
                msgBlocked.setText(msg);
                int color = ContextCompat.getColor(msgBlocked.getContext(), R.color.sharp_red);
                ColoriseUtil.coloriseText(msgBlocked, color);
            }
        }

        GenericNativeSpotTheme.getInstance(getActivity()).blockedMsgTheme(viewMain);
        return viewMain;
    }

    @Subscribe
    public void onDataSync(SyncEvent event) {
        if (fromLogout) {
            UserService.getInstance().doUserLogout();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with registerEventBus in onCreate; exceptions from the bus are logged, not thrown.
        unRegisterEventBus();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (getView() != null) {
            getView().setOnClickListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // On back release, HYBRID auth logs out instead of navigating, and every other auth type
        // leaves through closeRegistration. The back key is consumed either way; other keys are
        // passed on.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // handle back button's click listener
                if (BaseConstants.appAuth.HYBRID == BaseConstants.getAppAuth()) {
                    userLogout();
                } else {
                    closeRegistration();
                }
                return true;
            }
        }
        return false;
    }

    @Subscribe
    public void onUserLogoutEvent(OnUserLogoutEvent event) {
        // Assumes the host is a BaseActivity. The event is skipped when there is no current
        // fragment or when an overlay, app settings or scanner screen is current.
        Fragment currentFragment = ((BaseActivity) getContext()).getCurrentFragment();
        if (null == currentFragment || (currentFragment instanceof OverlayFragment ||
                currentFragment instanceof AppSettingsFragment || currentFragment instanceof SpotScanningFragment)) {
            return;
        }
        SCLogsManager.getSCLogger().logDebug("Logged out", "Logged out nativeblocked");
        Logger.d("Logged out", "Logged out nativeblocked");
        if (event != null) {
            // Nothing happens for a null event or a failed logout. A non-empty event message is
            // stored as the logout URL.
            runOnUIThread(() -> {
                if (event.isSuccess()) {

                    if (!ObjectHelper.isEmpty(event.getMessage())) {
                        PreferenceManager.saveLogoutUrl(event.getMessage());
                    }
                    SCLogsManager.getSCLogger().logDebug("On SignOut Starting ClearData Task");
                    // This is the HYBRID path. When getActivity() returns null, control also falls to the
                    // WSO2 login request in the else branch.
                    if (getActivity() != null && BaseConstants.appAuth.HYBRID == BaseConstants.getAppAuth()) {
                        // Clears the current spot's cached responses and the Firebase instance id,
                        // opens the web logout screen, then removes this fragment if the manager
                        // finds it under its class-name tag.
                        ResponseCacheManager.getInstance(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId()).clearResponseCacheData();
                        GarriVikUtils.clearFirebaseInstanceId();
                        FragmentUtils.getInstance().loadFragment(getActivity(), HybridWebLogoutFragment.class, null, false);
                        Fragment fragmentByTag = getActivity().getSupportFragmentManager().findFragmentByTag(NativeBlockedMessageFragment.class.getSimpleName());
                        if (fragmentByTag != null) {
                            getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentByTag).commit();
                        }
                    } else {
                        // Requests the WSO2 login URL for the branch's tenant. The branch email is
                        // the username, and the mobile number is used when the email is empty;
                        // JSON errors are only logged.
                        JSONObject param = new JSONObject();
                        try {
                            String appleUser = GarriVikUtils.getBranchInfo().getEmail();
                            if (ObjectHelper.isEmpty(appleUser)) {
                                appleUser = GarriVikUtils.getBranchInfo().getMobileNumber();
                            }
                            param.put("tenantDomain", GarriVikUtils.getBranchInfo().getTenantDomain());
                            param.put("username", appleUser);
                            param.put("app", "com.example.mobileapp");
                            SpotApiService.getInstance().getWSO2LoginUrlByDomain(param);
                        } catch (JSONException e) {
                            SCLogsManager.getSCLogger().logWarn(e);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setContents uses getView(), so it runs here, once the view exists, rather than in
        // onCreateView.
        setContents();
    }

    /**
     * Registration failures are logged and swallowed, and the fragment then receives no bus
     * events.
     */
    public void registerEventBus() {
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logWarn(ex);
        }
    }

    public void unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logWarn(ex);
        }
    }

    /**
     * Same exit routing as the approval-pending screen: "sign_in" opens NativeSignInFragment,
     * "sign_in_new" opens NativeOnBoardingFragment, and "spots_list" or any other value opens the
     * channel list.
     */
    private void closeRegistration() {
        String registrationVerificationUiNavigation = GarriVikUtils.getRegistrationVerificationUiNavigation();
        switch (registrationVerificationUiNavigation) {
            case "spots_list":
                loadChannelListPage();
                break;
            case "sign_in":
                loadSignInPage();
                break;
            case "sign_in_new":
                loadNewUserSigninPage();
                break;
            default:
                loadChannelListPage();
        }
    }

    /**
     * Function to open channel list page
     */
    private void loadChannelListPage() {
        // Navigation needs a host activity, so a detached fragment does nothing here.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).loadChannelList();
        }
    }

    /**
     * Function to open new user sign in page
     */
    private void loadNewUserSigninPage() {
        if (getActivity() != null) {
            FragmentUtils.getInstance().loadFragment(getActivity(), NativeOnBoardingFragment.class, null, false);
        }
    }

    /**
     * Function to open login page
     */
    private void loadSignInPage() {
        if (getActivity() == null) return;
        // Pending fragment transactions are executed first so the sign-in fragment is loaded after
        // them.
        getActivity().getSupportFragmentManager().executePendingTransactions();
        FragmentUtils.getInstance().loadFragment(getActivity(), NativeSignInFragment.class, null, false);
    }

    private void setContents() {
        // The logo view is made visible first; the direct load runs only for a non-null, non-empty
        // logo value.
        spotLogo.setVisibility(View.VISIBLE);
        if (spot.getLogo() != null && !spot.getLogo().isEmpty()) {
            GlideUtils.loadImage(spot.getLogo(), R.drawable.ic_spot_placeholder, spotLogo);
        }

        // The root view takes focus in touch mode so back presses reach onKey.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);

        // A second load with a listener runs whatever the logo value is. On success it clears any
        // color filter on the view, sets the bitmap itself and returns true.
        GlideUtils.loadImage(spot.getLogo(), R.drawable.ic_spot_placeholder, new GlideListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                spotLogo.clearColorFilter();
                spotLogo.setImageBitmap(resource);
                return true;
            }
        }, spotLogo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bus is registered before any logout starts, so the OnUserLogoutEvent and SyncEvent
        // that follow can reach this fragment. Under NATIVE auth with no stored app token, local
        // data is cleared on a background thread instead.
        super.onCreate(savedInstanceState);
        registerEventBus();
        if (BaseConstants.appAuth.HYBRID == BaseConstants.getAppAuth()) {
            userLogout();
        } else if ((BaseConstants.appAuth.NATIVE == BaseConstants.getAppAuth()) && ObjectHelper.isEmpty(PreferenceManager.getAppToken())) {
            GarriVikBackgroundThread.runHeavyWeightTask(ClearInfoUtil::clearData);
        }
    }

    void userLogout() {
        fromLogout = true;
        // WSO2, WSO2_SINGLE and HYBRID log out through WSO2 for the tenant domain. Other auth
        // types log out at once, unless the current spot has usage tracking enabled; then the
        // session is ended and synced, and onDataSync performs the logout.
        if (BaseConstants.appAuth.WSO2 == BaseConstants.getAppAuth() || BaseConstants.appAuth.WSO2_SINGLE == BaseConstants.getAppAuth() || BaseConstants.appAuth.HYBRID == BaseConstants.getAppAuth()) {
            UserService.getInstance().doWSO2Logout(Utils.getTenantDomain());
        } else {

            // Each link of the chain is checked for null, and the Boolean flag must be non-null
            // and true; any null or false goes to the direct logout.
            if (null != SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo()
                    && null != SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getPreferences()
                    && null != SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getPreferences().getUsage_tracking_enabled()
                    && SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getPreferences().getUsage_tracking_enabled()) {
                AppUsageManager.getInstance().markSessionEnd();
                AppUsageManager.getInstance().syncSessions();
            } else {
                UserService.getInstance().doUserLogout();
            }
        }
    }

}
