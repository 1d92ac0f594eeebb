/*
 * Routes every way the home screen can be entered, including shared content, sign-in restarts,
 * deep links, normal starts, notification metadata and QR channel loads, to the matching fragment.
 * It also reacts to account events: an unauthorized response, a blocked user, or a login URL
 * result. Deep links pass through handleBranchDeeplinking, which dispatches on the link's feature
 * string and may first ask the user to switch workspace through onSwitchWorkspaceConfirmation. Two
 * fields carry state between calls. handleShareIntent sets isContentShareEventFired and
 * onResumeEvent consumes it, and fromLogout decides how getLoginURLbyDomain reacts. Whether a user
 * counts as signed in is decided throughout by whether the stored app token is non-empty.
 */
package com.garrivik.milestone.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.BaseGallery;
import com.garrivik.milestone.core.MetaData;
import com.garrivik.milestone.core.deep_linking.BranchParamInfo;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.push_notification.PushNotificationData;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.SpotUtil;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.GetLoginURLbyDomain;
import com.garrivik.milestone.events.UnauthorizedAccess;
import com.garrivik.milestone.events.UserBlockedEvent;
import com.garrivik.milestone.events.socketio.ContentSharedEvent;
import com.garrivik.milestone.fragments.ChannelListFragment;
import com.garrivik.milestone.fragments.OverlayFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.actions.TasksFeedFragment;
import com.garrivik.milestone.home.feedslist.state_manager.ActivityFeedListStateManager;
import com.garrivik.milestone.native_auth.createspot.constants.OnBoardingConstants;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeOnBoardingFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeVerificationFragment;
import com.garrivik.milestone.native_auth.hybrid.HybridWebLoginFragment;
import com.garrivik.milestone.native_auth.hybrid.usercredentials.HybridCreatePasswordFragment;
import com.garrivik.milestone.native_auth.registration_signin.signin.pin.fragments.NativeResetPinFragment;
import com.garrivik.milestone.native_auth.registration_signin.usercredentials.NativeCreatePasswordFragment;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.scanner.BarcodeScanningFragment;
import com.garrivik.milestone.splash.SplashFragment;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ClearInfoUtil;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.garrivik.milestone.views.custom.SCTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides hooks declared by BaseHomeActivity and uses its inherited members fragmentUtils,
 * spotLoadingUtil, alertDialog, loadSplashFragment and loadChannelList directly.
 */
public class HomeActivity extends BaseHomeActivity {
    /**
     * Set to true at the end of handleShareIntent. onResumeEvent resets it just before posting the
     * ContentSharedEvent, so each handleShareIntent call leads to at most one post. It is public,
     * so code outside this class can read or change it.
     */
    public boolean isContentShareEventFired = false;
    /**
     * When true, getLoginURLbyDomain clears local data and restarts the task into sign-in instead
     * of loading the web login fragment in place. It starts as false.
     */
    private boolean fromLogout = false;

    /**
     * Linear search that trims both ids and ignores case, so " AB12 " matches "ab12". It returns
     * the first match, or null when nothing matches. spotId and every spot id must be non-null,
     * because trim is called on each of them.
     */
    private Spot getChannelById(List<Spot> spotList, String spotId) {
        SCLogsManager.getSCLogger().logInfo("getChannelById", "Iterating", spotList);
        for (Spot spot : spotList) {
            if (spot.get_id().trim().equalsIgnoreCase(spotId.trim()))
                return spot;
        }
        return null;
    }

    /**
     * Static access to the process-wide memory cache, so static code such as
     * BlockedUserThread.clearBlockedSpot can reach the current spot without an instance of this
     * class.
     */
    public static SpotHomeUtilsMemoryCache getSpotHomeUtils() {
        return SpotHomeUtilsMemoryCache.getInstance();
    }

    /**
     * Decides whether a logged-in user's login invitation fits the current workspace. The
     * switch-workspace dialog is shown in three cases: hybrid auth with no link domain, native
     * auth with a link domain, and hybrid auth with a domain other than the current one.
     * Otherwise, a link with no domain fetches the spot by channel id, and a link with a domain
     * requests the login URL for it.
     */
    private void handleLoggedinHybridCase(BranchParamInfo branchParamInfo) {
        BaseConstants.appAuth appAuth = BaseConstants.getAppAuth();
        String tenantDomainUrl = branchParamInfo.getTenantDomain();
        String email = branchParamInfo.getEmail();
        // The username falls back to the mobile number when the link has no email, so phone-based
        // invitations still send a username.
        if (ObjectHelper.isEmpty(email)) email = branchParamInfo.getMobileNumber();
        // Example: a hybrid app signed in to domain A receives a link for domain B. The first test
        // fails because a domain is present, and the second needs native auth. The third matches
        // because A and B differ, so the dialog is shown.
        if (appAuth == BaseConstants.appAuth.HYBRID && ObjectHelper.isEmpty(tenantDomainUrl)) {
            onSwitchWorkspaceConfirmation();
        } else if (appAuth == BaseConstants.appAuth.NATIVE && !ObjectHelper.isEmpty(tenantDomainUrl)) {
            onSwitchWorkspaceConfirmation();
        } else if (appAuth == BaseConstants.appAuth.HYBRID && !ObjectHelper.isSame(tenantDomainUrl, Utils.getTenantDomain()))
            onSwitchWorkspaceConfirmation();
        else if (ObjectHelper.isEmpty(tenantDomainUrl))
            SpotApiService.getInstance().getSpotInfoById(branchParamInfo.getChannelId());
        else {
            // Builds the body for the login-URL lookup from the tenant domain, the username and a
            // fixed app identifier. The call's result is not used in this method.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("tenantDomain", tenantDomainUrl);
                jsonObject.put("username", email);
                jsonObject.put("app", "com.example.app");
                SpotApiService.getInstance().getWSO2LoginUrlByDomain(jsonObject);
            } catch (JSONException e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }
    }

    /**
     * Entry point for login_invitation links. A logged-in user goes through
     * handleLoggedinHybridCase's workspace checks. A signed-out user skips them and goes straight
     * to the spot lookup when there is no domain, or to the login-URL lookup when there is one.
     */
    private void handleLoginInvite(BranchParamInfo branchParamInfo) {
        boolean isUserLoggedIn = !ObjectHelper.isEmpty(PreferenceManager.getAppToken());
        String email = branchParamInfo.getEmail();
        if (ObjectHelper.isEmpty(email)) email = branchParamInfo.getMobileNumber();
        String tenantDomainUrl = branchParamInfo.getTenantDomain();
        if (isUserLoggedIn) {
            handleLoggedinHybridCase(branchParamInfo);
        } else {
            if (ObjectHelper.isEmpty(tenantDomainUrl))
                SpotApiService.getInstance().getSpotInfoById(branchParamInfo.getChannelId());
            else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("tenantDomain", tenantDomainUrl);
                    jsonObject.put("username", email);
                    jsonObject.put("app", "com.example.app");
                    SpotApiService.getInstance().getWSO2LoginUrlByDomain(jsonObject);
                } catch (JSONException e) {
                    SCLogsManager.getSCLogger().logWarn(e);
                }
            }
        }
    }

    /**
     * Acts on a login URL result only while SplashFragment is the current fragment; in any other
     * state the result is ignored.
     */
    @Override
    void getLoginURLbyDomain(GetLoginURLbyDomain getLoginURLbyDomain){
        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment != null && baseFragment instanceof SplashFragment){
            Logger.d("from home activity");
            if( getLoginURLbyDomain!= null){
                Bundle bundle = new Bundle();
                // The redirect link goes in as loadUrl for the in-place HybridWebLoginFragment
                // path. The logout path below builds its own intent and never uses this bundle.
                bundle.putString("loadUrl",getLoginURLbyDomain.getRedirectLink());
                // After logout, local data is cleared on a background thread and the activity's
                // own intent is rewritten. handleIntent on the restarted activity then sees
                // loadSignIn set and opens onboarding with tenant_domain_url. The clearing is not
                // awaited before the restart.
                if (fromLogout){
                    GarriVikBackgroundThread.runHeavyWeightTask(ClearInfoUtil::clearData);
                    Intent intent = getIntent();
                    if (intent != null){
                        // An empty action makes handleIntent's share check, which needs a
                        // non-empty action, skip this intent, so the restart is not treated as a
                        // share.
                        intent.setAction("");
                        intent.putExtra("IS_FROM_CONTENT_SHARING", false);
                        intent.putExtra("normal_start", true);
                        intent.putExtra("loadSignIn", true);
                        intent.putExtra("tenant_domain_url", getLoginURLbyDomain.getRedirectLink());
                        intent.putExtra("BUNDLE_RESTART_OFFLINE", true);
                    }
                    // Starts a two-entry stack: a plain HomeActivity at the bottom and the
                    // rewritten intent on top, which is the one shown.
                    TaskStackBuilder.create(this).addNextIntent(new Intent(this,HomeActivity.class))
                            .addNextIntent(getIntent())
                            .startActivities();
                }
                else
                    FragmentUtils.getInstance().loadFragment(this, HybridWebLoginFragment.class,bundle,false);
            }

        }
    }

    /**
     * Dispatches a deep link on its feature string, and microapp links skip every other check. For
     * other features, a logged-in hybrid user whose link has no domain, or a different domain,
     * gets the switch-workspace dialog first. Links with a channel id handle invitation,
     * launch_spot, verification, postdetail and login_invitation. Links without one handle resets
     * and verifications, and otherwise fall back to the last spot or onboarding.
     */
    public void handleBranchDeeplinking(BranchParamInfo branchParamInfo) {
        Logger.d("spotId: " + branchParamInfo.getChannelId());
        Logger.d("feature: " + branchParamInfo.getFeature());
        if (ObjectHelper.isSame(branchParamInfo.getFeature(), "microapp")){
            // Without a token the microapp link is not opened; the splash screen is shown with no
            // arguments instead.
            if (ObjectHelper.isEmpty(PreferenceManager.getAppToken()))
                loadSplashFragment(null);
            else handleWebAppDeepLink(branchParamInfo);
            return;
        }
        String spotId = branchParamInfo.getChannelId();
        boolean isUserLoggedIn = !ObjectHelper.isEmpty(PreferenceManager.getAppToken());
        String tenantDomainUrl = branchParamInfo.getTenantDomain();
        BaseConstants.appAuth appAuth = BaseConstants.getAppAuth();
        // Unlike handleLoggedinHybridCase, native auth with a domain is not turned away here. That
        // combination is checked only for login_invitation links.
        if (isUserLoggedIn && appAuth == BaseConstants.appAuth.HYBRID && ObjectHelper.isEmpty(tenantDomainUrl)) {
            onSwitchWorkspaceConfirmation();
            return;
        } else if (isUserLoggedIn && appAuth == BaseConstants.appAuth.HYBRID && !ObjectHelper.isSame(tenantDomainUrl, Utils.getTenantDomain())) {
            onSwitchWorkspaceConfirmation();
            return;
        }
        // A non-empty channel id selects the spot-scoped features. If such a link has a feature
        // not listed below, nothing happens.
        if (spotId != null && !spotId.isEmpty()) {
            if (ObjectHelper.isSame(branchParamInfo.getFeature(), "invitation") || ObjectHelper.isSame(branchParamInfo.getFeature(), "launch_spot")) {
                Logger.d("invitation: getting spot info");
                SpotApiService.getInstance().getSpotInfoById(spotId);
            } else if (ObjectHelper.isSame(branchParamInfo.getFeature(), "verification")) {
                UserService.getInstance()
                        .doGroupeChannelVerify(spotId, branchParamInfo.getVerificationCode(), branchParamInfo.getUserId(), branchParamInfo.getTenantDomain());
            } else if (ObjectHelper.isSame(branchParamInfo.getFeature(), "postdetail")) {
                UserCreate user = UserUtil.getInstance().getUserInfo();
                // The post opens only when a token and stored user info exist and the spot is in
                // the local store. A spot missing locally is treated as non-membership, so the
                // channel list is shown together with a toast.
                if (!ObjectHelper.isEmpty(PreferenceManager.getAppToken()) && user != null) {
                    Spot spot = SpotUtil.getInstance().getSpotById(branchParamInfo.getChannelId());
                    if (spot != null) {
                        loadFeedDetail(branchParamInfo.getPostId(), branchParamInfo.getChannelId());
                    } else {
                        loadChannelList();
                        Toast.makeText(this, "It seems you are not part of this spot", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Pending fragment transactions are run first, so the onboarding fragment is
                    // loaded after anything already queued.
                    getSupportFragmentManager().executePendingTransactions();
                    FragmentUtils.getInstance().loadFragment(this, NativeOnBoardingFragment.class, null, false);
                }
            } else if (ObjectHelper.isSame(branchParamInfo.getFeature(), "login_invitation"))
                handleLoginInvite(branchParamInfo);
        } else {
            // No channel id: only features that need no spot are dispatched here.
            if (ObjectHelper.isSame(branchParamInfo.getFeature(), "password-reset")) {
                Bundle bundle = new Bundle();
                // With no tenant domain the native password screen receives the code. With a
                // domain, the hybrid screen receives the code and the domain.
                if (ObjectHelper.isEmpty(branchParamInfo.getTenantDomain())) {
                    bundle.putString("extra_from", "from_reset_password");
                    bundle.putString("extra_verification_code", branchParamInfo.getVerificationCode());
                    fragmentUtils.loadFragmentWithTagForReplace(this, NativeCreatePasswordFragment.class, bundle, false);
                } else {
                    bundle.putString("extra_from", "from_reset_password");
                    bundle.putString("extra_tenantDomain", branchParamInfo.getTenantDomain());
                    bundle.putString("extra_verification_code", branchParamInfo.getVerificationCode());
                    fragmentUtils.loadFragmentWithTagForReplace(this, HybridCreatePasswordFragment.class, bundle, false);
                }
            } else if (ObjectHelper.isSame(branchParamInfo.getFeature(), "pin-reset")) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_from", "from_reset_pin");
                bundle.putString("extra_verification_code", branchParamInfo.getVerificationCode());
                fragmentUtils.loadFragmentWithTagForReplace(this, NativeResetPinFragment.class, bundle, false);
            } else if (ObjectHelper.isSame(branchParamInfo.getFeature(), "verification") && ((branchParamInfo.getChannelIds() != null && !branchParamInfo.getChannelIds().isEmpty()) || (branchParamInfo.getChannelIds() != null && branchParamInfo.getChannelIds().isEmpty() && branchParamInfo.getChannelId() == null))) {
                String email = branchParamInfo.getEmail();
                if (ObjectHelper.isEmpty(email)) email = branchParamInfo.getMobileNumber();
                UserService.getInstance().verifyOtpForLogin(email, branchParamInfo.getVerificationCode());
            } else if (ObjectHelper.isSame(branchParamInfo.getFeature(), "admin_verification")) {
                Bundle bundle = new Bundle();
                bundle.putString(OnBoardingConstants.getBUNDLE_ACTIVATION_TOKEN(), branchParamInfo.getActivationToken());
                fragmentUtils.loadFragmentWithTagForReplace(this, NativeVerificationFragment.class, bundle, false);
            } else if (ObjectHelper.isSame(branchParamInfo.getFeature(), "user_verification")) {
                String email = branchParamInfo.getEmail();
                if (ObjectHelper.isEmpty(email)) email = branchParamInfo.getMobileNumber();
                UserService.getInstance().verifyOTP(email, branchParamInfo.getVerificationCode());
            } else {
                // Fallback for any feature not matched above. A logged-in user returns to the last
                // accessed spot, or to the channel list when none is stored. A signed-out user
                // sees onboarding. The warning is logged on both paths.
                if (!ObjectHelper.isEmpty(PreferenceManager.getAppToken())) {
                    Spot spot = SpotUtil.getInstance().getLastAccessedSpot();
                    if(ObjectHelper.isEmpty(spot)){
                        loadChannelList();
                    }else{
                        spotLoadingUtil.loadSpot(spot, this);
                    }
                } else FragmentUtils.getInstance().loadFragment(this, NativeOnBoardingFragment.class, null, false);
                SCLogsManager.getSCLogger().logWarn("Empty Block");
            }
        }
    }

    /**
     * Routes a launch in priority order: share action, sign-in restart, deep link, normal start,
     * notification metadata, and finally a QR channel load. The share check reads the activity's
     * current intent, while every later check reads the parameter.
     */
    @Override
    public void handleIntent(Intent intent) {
        // A share goes through splash only when a last accessed spot exists. Otherwise the share
        // intent falls through to the extra-based checks below.
        if (SpotUtil.getInstance().getLastAccessedSpot() != null && getIntent() != null && !TextUtils.isEmpty(getIntent().getAction())) {
            String action = getIntent().getAction();
            if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_FROM_CONTENT_SHARING", true);
                loadSplashFragment(bundle);
                return;
            }
        }
        Bundle bundle;
        // Any OverlayFragment is removed before onboarding opens with the tenant domain taken from
        // the restart intent. The return stops every later route.
        if (intent.getBooleanExtra("loadSignIn", false)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(OverlayFragment.class.getSimpleName());
            if (fragment != null) {
                SCLogsManager.getSCLogger().logDebug("On SignOut Removing OverlayFragment");
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
            SCLogsManager.getSCLogger().logDebug("On SignOut Restarting Activity");
            String getTenantDomainUrl = intent.getStringExtra("tenant_domain_url");
            bundle = new Bundle();
            bundle.putString("tenant_domain_url", getTenantDomainUrl);
            FragmentUtils.getInstance().loadFragment(this,NativeOnBoardingFragment.class,bundle,false);
            return;
        }
        boolean isFromBranch = intent.getBooleanExtra("from_branch", false);
        if (isFromBranch) {
            // All intent extras are copied, so splash receives the deep-link parameters together
            // with the from_branch flag.
            Bundle branchBundle = new Bundle(intent.getExtras());
            branchBundle.putBoolean("from_branch", isFromBranch);
            loadSplashFragment(branchBundle);
        } else if (intent.getBooleanExtra("normal_start", false)) {
            // With a stored token, a copy of the extras gains the token. Without one, splash
            // receives a null bundle.
            String token = PreferenceManager.getAppToken();
            Bundle nortmalBody=null;
            if (!ObjectHelper.isEmpty(token)) {
                nortmalBody = new Bundle(intent.getExtras());
                nortmalBody.putString("token", token);
            }

            loadSplashFragment(nortmalBody);
        } else {
            // A notification launch carries a MetaData parcelable inside a bundle, both keyed by
            // the MetaData class name. Only navigation type 1 is handled. Any other type, a
            // missing payload or missing metadata finishes the activity.
            Bundle metaData = intent.getBundleExtra(MetaData.class.getName());
            if (metaData != null) {
                MetaData data = metaData.getParcelable(MetaData.class.getName());
                if (data != null) {
                    if (data.getNavationType() == 1) {
                        PushNotificationData pushNotificationData = data.getPushNotificationData();
                        if (pushNotificationData != null) {
                            handleNotificationMetaData(pushNotificationData);
                        } else {
                            SCLogsManager.getSCLogger().logError("Android PushNotificationData is null");
                            finish();
                        }
                    } else {
                        SCLogsManager.getSCLogger().logWarn("Received unhandled notification navigation type: " + data.getNavationType());
                        finish();
                    }
                } else {
                    SCLogsManager.getSCLogger().logWarn("Metadata is null");
                    finish();
                }
            } else {
                // A plain launch opens the given Spot through handleQRCode only when load_channel
                // is true; otherwise nothing is loaded here.
                Spot spot = intent.getParcelableExtra(Spot.class.getName());
                if (intent.getBooleanExtra("load_channel", false))
                    handleQRCode(spot);
            }
        }
    }

    /**
     * When signed out, onboarding replaces the current fragment. When signed in with an empty
     * spot, a toast is shown and then hybrid auth resets the app while other modes show the
     * channel list. A signed-in call with a non-empty spot loads nothing. The final warning is
     * logged in every case.
     */
    @Override
    protected void handleNotificationSpotNotFound(Spot spot) {
        if (ObjectHelper.isEmpty(PreferenceManager.getAppToken())) {
            SCLogsManager.getSCLogger().logWarn("Notification user not logged in ");
            FragmentUtils.getInstance().loadFragmentWithTagForReplace(HomeActivity.this, NativeOnBoardingFragment.class, null, false);
        } else if(ObjectHelper.isEmpty(spot)) {
            SCLogsManager.getSCLogger().logWarn("Spot not found in db loading channelList");
            Toast.makeText(this, "It seems you are not part of this spot", Toast.LENGTH_LONG).show();
            if(BaseConstants.appAuth.HYBRID == BaseConstants.getAppAuth()){
                resetAppToFresh();
            }else {
                loadChannelList();
            }
        }
        SCLogsManager.getSCLogger().logWarn("Spot not found in db");
    }


    /**
     * Hybrid auth opens the last accessed spot directly. Other modes reset the feed list state and
     * show the channel list with every stored spot, so the user picks where to share. Both paths
     * set the flag that onResumeEvent needs before it can post the shared content.
     */
    public void handleShareIntent() {
        if(BaseConstants.appAuth.HYBRID == BaseConstants.getAppAuth()){
            Spot spot = SpotUtil.getInstance().getLastAccessedSpot();
            spotLoadingUtil.loadSpot(spot,this);
            SCLogsManager.getSCLogger().logDebug("CONTENT_SHARING_LOG_TAG", "Loading wso2 spot");

        }else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_FROM_CONTENT_SHARING", true);
            ActivityFeedListStateManager.clearStateManagerData();
            // ChannelListFragment receives the spots as a parcelable list under spotList,
            // alongside the sharing flag.
            bundle.putParcelableArrayList("spotList", (ArrayList) SpotUtil.getInstance().getSpots());
            FragmentUtils.getInstance().loadFragmentWithTagForReplace(HomeActivity.this, ChannelListFragment.class, bundle, false);
            SCLogsManager.getSCLogger().logDebug("CONTENT_SHARING_LOG_TAG", "Loading Channel List");
        }

        isContentShareEventFired = true;
    }

    /**
     * Posted to the main looper after a 100 ms delay, so it can be called from any thread. The
     * progress layout is hidden before the registration page loads.
     */
    public void loadRegistrationPageforAdminInvite(Spot spot, Bundle bundle) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            toggleProgressLayout(false);

            spotLoadingUtil.loadRegistrationPage(spot, this, bundle);

        }, 100);
    }

    /**
     * Hides progress and loads the spot on the UI thread. It runs at once when already on the main
     * thread and is otherwise posted, since both steps touch views and fragments.
     */
    @Override
    public void loadSpotNormally(Spot spot, Bundle bundle) {
        if(GarriVikUtils.isMainThread()){
            toggleProgressLayout(false);
            spotLoadingUtil.loadSpot(spot, this, bundle);
        }else {
            runOnUiThread(()->{
                toggleProgressLayout(false);
                spotLoadingUtil.loadSpot(spot, this, bundle);
            });
        }
    }

    /**
     * The two flags are only logged here. Choosing the fragment is left to fragmentUtils, which
     * runs on the UI thread.
     */
    @Override
    public void loadUsernamePasswordFragment(boolean isUsernameSet, boolean isPasswordSet, String username, Spot spot) {
        SCLogsManager.getSCLogger().logDebug("username set: " + isUsernameSet);
        SCLogsManager.getSCLogger().logDebug("password set: " + isPasswordSet);

        runOnUiThread(() -> fragmentUtils.loadUsernamePasswordFragment(isUsernameSet,
                isPasswordSet, username, this, spot));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6666 pops the top back-stack entry, but only when the result is RESULT_OK.
        if (requestCode == 6666 && resultCode == RESULT_OK) {
            getSupportFragmentManager().popBackStackImmediate();
        }
        // The scanner's gallery picker (ScannerUtils.openImagePicker) answers here.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // current is looked up after any pop above, so it is the fragment left showing. The result
        // code is not checked here, so cancelled picks reach the scanner too.
        if (requestCode == BaseConstants.REQUEST_CODE_PHOTO_LIBRARY && current instanceof BarcodeScanningFragment) {
            ((BarcodeScanningFragment) current).onActivityResultFromGallery(requestCode, resultCode, data);
        }
        // The tasks page's camera (TasksFeedFragment, through BaseGallery.getInstance(getActivity())) answers here.
        if (requestCode == 201 && current != null) {
            // Only direct children of the container fragment are searched, so every
            // TasksFeedFragment at that level receives the result.
            for (Fragment page : current.getChildFragmentManager().getFragments()) {
                if (page instanceof TasksFeedFragment) {
                    page.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Resets the chat selection-mode preference and clears the shared BaseGallery instance before
     * the base teardown runs.
     */
    @Override
    protected void onDestroy() {
        PreferenceManager.saveChatInSelectionMode(false);
        BaseGallery.clearInstance();
        super.onDestroy();
    }

    /**
     * Posts the shared content once. The intent needs an action, extras and the
     * IS_FROM_CONTENT_SHARING extra, and handleShareIntent must have set the flag. The flag is
     * cleared before posting, so a later resume does not post again.
     */
    @Override
    public void onResumeEvent() {
        if (getIntent() != null && getIntent().getAction() != null && getIntent().getExtras() != null) {
            if (getIntent().getBooleanExtra("IS_FROM_CONTENT_SHARING", false) && isContentShareEventFired) {
                isContentShareEventFired = false;
                BusProvider.getInstance().post(new ContentSharedEvent(getIntent().getExtras()));
                SCLogsManager.getSCLogger().logDebug("CONTENT_SHARING_LOG_TAG", "Content Shared Event Fired");
            }
        }
    }

    /**
     * Clearing after the superclass fills the bundle leaves it empty, so a recreated activity
     * receives no saved state, including any fragment state the superclass saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * Shows a non-cancelable dialog with one button, and a call while it is already showing
     * returns at once, so repeated links do not stack dialogs. OK clears alertDialog, then opens
     * the last spot when logged in. With no stored spot it resets the app under hybrid auth and
     * shows the channel list otherwise. Signed-out users go to onboarding.
     */
    protected void onSwitchWorkspaceConfirmation() {
        if (alertDialog != null && alertDialog.isShowing())
            return;

        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.layout_dialog, null, false);

        // Both views are cast to SCTextView, so the layout must use that class for these ids.
        TextView tvTitle = (SCTextView) layout.findViewById(R.id.tv_alert_title);
        TextView tvMessage = (SCTextView) layout.findViewById(R.id.tv_alert_message);

        ColoriseUtil.coloriseText(tvTitle, AppTheme.getInstance(tvTitle.getContext()).getDarkTextColor());
        tvTitle.setText(R.string.sign_out_switch);
        tvMessage.setText(R.string.confirmation_switch_alert);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        builder.setPositiveButton(com.garrivik.R.string.ok, (dialog, id) -> {
            dialog.dismiss();
            alertDialog = null;

            if (!ObjectHelper.isEmpty(PreferenceManager.getAppToken())) {
                Spot spot = SpotUtil.getInstance().getLastAccessedSpot();
                if(ObjectHelper.isEmpty(spot)){
                    if(BaseConstants.appAuth.HYBRID == BaseConstants.getAppAuth()){
                        resetAppToFresh();
                    }else {
                        loadChannelList();
                    }
                }else{
                    spotLoadingUtil.loadSpot(spot, this);
                }
            } else
                FragmentUtils.getInstance().loadFragment(this, NativeOnBoardingFragment.class, null, false);
        });

        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();
        // getButton returns the button only once the dialog has been shown, so the color is
        // applied after show().
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).
                setTextColor(AppTheme.getInstance(layout.getContext()).getPrimaryColor());
    }


    /**
     * Returns the user to onboarding after an unauthorized response, unless the container is empty
     * or already shows onboarding. The work runs on the UI thread. Data clearing starts on a
     * background thread and is not awaited before the toast and the fragment load.
     */
    @Override
    public void onUnAuthorisedError(final UnauthorizedAccess event) {
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(this);
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentManager manager = getSupportFragmentManager();
                    Fragment fragment = null;
                    if (manager != null) {
                        fragment = manager.findFragmentById(R.id.fragment_container);
                    }
                    if (fragment != null && !(fragment instanceof NativeOnBoardingFragment)) {
                        HomeActivity activity = (HomeActivity) activityRef.get();
                        if (activity != null) {
                            dismissProgressDialog();
                            GarriVikBackgroundThread.runHeavyWeightTask(ClearInfoUtil::clearData);
                            activity.runOnUiThread(() -> {
                                Toast.makeText(activity, event.getMsg(), Toast.LENGTH_SHORT).show();
                                activity.fragmentUtils.loadFragment(activity, NativeOnBoardingFragment.class, null, false);
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Handled on a new thread that holds only weak references to the activity and fragment
     * manager.
     */
    @Override
    public void onUserBlocked(UserBlockedEvent event) {
        BlockedUserThread blockedUserThread = new BlockedUserThread(this, getSupportFragmentManager(), event);
        blockedUserThread.start();
    }

    public void runOnBackgroundThread(Runnable runnable) {
        GarriVikBackgroundThread.runHeavyWeightTask(runnable);
    }

    /**
     * Only logs an error; no sign-out is done here.
     */
    @Override
    public void signOutFromApp() {
        SCLogsManager.getSCLogger().logError("User is Blocked");
    }

    /**
     * Does nothing in this activity.
     */
    @Override
    public void onSignOut(String message) {

    }

    @Override
    public void onSignOutConfirmationDialog() {

    }

    /**
     * Blocked-user handling run off the main thread. The weak references let the activity and
     * fragment manager be collected while it runs, and run() does nothing when either is already
     * gone.
     */
    private static class BlockedUserThread extends Thread {
        WeakReference<Activity> activityRef;
        WeakReference<FragmentManager> managerRef;
        UserBlockedEvent event;

        public BlockedUserThread(Activity activity, FragmentManager supportFragmentManager,
                                 UserBlockedEvent event) {
            activityRef = new WeakReference<Activity>(activity);
            managerRef = new WeakReference<FragmentManager>(supportFragmentManager);
            this.event = event;
        }

        /**
         * Uses the event's own message text; it must be called on the UI thread, as run() does
         * through runOnUiThread.
         */
        private void showBlockedMessage(Activity activity) {
            Toast.makeText(activity, event.getMessage(), Toast.LENGTH_SHORT).show();
        }

        /**
         * Removes the current spot and its posts from local storage. Under hybrid auth it then
         * shows the blocked-user screen. Otherwise it clears the cached current spot and returns
         * to the channel list. The activity must be a HomeActivity for the casts.
         */
        private static void clearBlockedSpot(Activity activity) {
            // Both deletes read the spot id from the memory cache, so it must still be set. The
            // native path clears it only after they run.
            SpotUtil.getInstance().deleteSpot(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            ActivityFeedUtil.getInstance().deleteSpotPosts(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());

            if(BaseConstants.appAuth.HYBRID == BaseConstants.getAppAuth()){
                if(getSpotHomeUtils() !=null)
                    ((HomeActivity) activity).spotLoadingUtil.loadBlockedUserScreen(getSpotHomeUtils().getCurrentSpotInfo(),activity);
            }else {
                if(getSpotHomeUtils() !=null)
                    getSpotHomeUtils().saveCurrentSpotInfo(null, null);
                ((HomeActivity) activity).loadChannelList();
            }
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            FragmentManager fragmentManager = managerRef.get();

            // Does nothing when the container is empty or shows the channel list, splash or
            // onboarding, so only a user inside a spot sees the blocked message.
            if (activity != null && fragmentManager != null) {
                Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
                if (fragment != null && !(fragment instanceof ChannelListFragment) &&
                        !(fragment instanceof SplashFragment)
                        && !(fragment instanceof NativeOnBoardingFragment
                )) {

                    ((HomeActivity) activity).dismissProgressDialog();
                    activity.runOnUiThread(() -> showBlockedMessage(activity));

                    try {
                        // Clean-up is posted only when a current spot id is cached. The try covers
                        // the check and the posting but not the posted code, which runs later on
                        // the UI thread.
                        if (SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId() != null) {
                            activity.runOnUiThread(() -> clearBlockedSpot(activity));
                        }
                    } catch (Exception e) {
                        SCLogsManager.getSCLogger().logError(e);
                    }
                }
            }
        }
    }
}
