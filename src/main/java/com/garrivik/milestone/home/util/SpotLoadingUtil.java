/*
 * Decides which screen opens when a spot is chosen, from the spot's registration and security
 * settings, the user's status in it, and whether a token is stored for it. loadSpot is the main
 * entry: it checks the spot id, may divert to the cannot-join screen for wifi-only spots, then
 * walks an ordered chain of status tests to open home, complete-profile, registration,
 * approval-pending, verification or blocked screens. Native or WSO2 variants of a screen are
 * picked from BaseConstants.getAppAuth(). isAllowedForEnterpriseSpot and
 * isUserAllowedToEnterpriseSpot test the same access condition as loadSpot's first branch but
 * return a boolean instead of navigating. Shared state lives in DBUtil, PreferenceManager and
 * SpotHomeUtilsMemoryCache, not in this object.
 */
package com.garrivik.milestone.home.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.complete.profile.CompleteProfileFragment;
import com.garrivik.milestone.core.data.DBUtil;
import com.garrivik.milestone.core.deep_linking.BranchParamInfo;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.fragments.CannotJoinChannelFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeSignUpFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeVerificationFragment;
import com.garrivik.milestone.native_auth.registration_signin.register.NativeApprovalPendingFragment;
import com.garrivik.milestone.native_auth.registration_signin.register.NativeBlockedMessageFragment;
import com.garrivik.milestone.native_auth.registration_signin.register.NativeSpotRegistrationFragment;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager;
import com.garrivik.milestone.utils.HelpScreenManager;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.wso2_auth.registration_signin.register.WSO2ApprovalPendingFragment;
import com.garrivik.milestone.wso2_auth.registration_signin.register.WSO2BlockedMessageFragment;
import com.garrivik.milestone.wso2_auth.registration_signin.register.WSO2RegistrationValidation;
import com.garrivik.milestone.wso2_auth.registration_signin.register.WSO2SpotRegistrationFragment;

/**
 * Helper class to load Spot page
 */
public class SpotLoadingUtil {

    /**
     * Lazily created single instance; the class keeps no other state, so every caller gets
     * identical behaviour.
     */
    private static SpotLoadingUtil instance = null;

    private SpotLoadingUtil() {
        // private constructor
    }

    public static SpotLoadingUtil getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new SpotLoadingUtil();
        }
        return instance;
    }

    private void handleHelpTips() {
        //save the current spot click action count
        int actionCount = HelpScreenJSonCacheManager.getInstance().getActionCount("TAP_ON_SPOT");
        HelpScreenManager.getInsatance().saveActions("TAP_ON_SPOT", actionCount + 1);
    }

    private boolean isChannelSecuritySharedPasscode(String security) {
        // Case-insensitive match; a null security value gives false.
        return "SHARED_PASSCODE".equalsIgnoreCase(security);
    }

    private boolean isSecureSpot(String registration, String security) {
        // A spot counts as secure when either setting is present and not OFF. Registration OFF
        // with security null gives false; both null also gives false; any other non-null
        // registration value gives true.
        return (registration != null && !isSpotRegistrationOff(registration)) || (security != null && !isSpotSecurityOff(security));
    }

    private boolean isSpotSecuritySharePassCode(String security) {
        return "SHARED_PASSCODE".equalsIgnoreCase(security);
    }

    private boolean isTokenInvalid(String registration, String userStatus, String security, String spotId) {
        // A missing token only matters for secure spots: an open spot with no stored token is
        // never reported as having an invalid token.
        return DBUtil.getInstance().getTokenForSpot(spotId) == null && isSecureSpot(registration, security);
    }

    private boolean isUserPendingApproval(String userStatus) {
        // Like the other status helpers here, this compares case-insensitively and returns false
        // for null.
        return "PENDING_APPROVAL".equalsIgnoreCase(userStatus);
    }

    private boolean isUserPendingVerification(String userStatus) {
        return "PENDING_VERIFICATION".equalsIgnoreCase(userStatus);
    }

    private boolean isUserRegistrationPending(String userStatus) {
        return "PENDING_REGISTRATION".equalsIgnoreCase(userStatus);
    }

    private boolean isUserStatusBlocked(String userStatus) {
        return "BLOCKED".equalsIgnoreCase(userStatus);
    }

    private boolean isUserStatusJoined(String userStatus) {
        return "JOINED".equalsIgnoreCase(userStatus);
    }

    private boolean isUserStatusVerified(String userStatus) {
        return "VERIFIED".equalsIgnoreCase(userStatus);
    }

    /**
     * Checks whether the spot and its id are available
     *
     * @param spot   spot instance
     * @param userId user id
     * @return true/false
     */
    private boolean isValidUserAndSpot(Spot spot, String userId) {
        // Only the spot and its id are checked; callers pass an empty user id.
        return spot != null && spot.get_id() != null;
    }

    /**
     * Checks whether the spot requires wifi while wifi is not connected;
     * in that case the cannot-join screen is shown
     *
     * @param spot    spot instance
     * @param context context
     * @return as true/false
     */
    private boolean isWifiRequiredSpot(Spot spot, Context context) {
        // Only non-members of a wifi-required spot with wifi off are stopped here. The cannot-join
        // screen is opened as a side effect, and the context must be an Activity because of the
        // cast.
        if (!spot.getMember() && spot.getWifiRequired() && !NetworkUtils.isWifiConnected(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("channelname", spot.getName());
            bundle.putString("channelId", spot.get_id());
            FragmentUtils.getInstance().loadFragment((Activity) context, CannotJoinChannelFragment.class, bundle, true);
            return true;
        }
        return false;
    }

    private void loadChannelHomeOrPasswordFragment(Spot spot, Context context) {
        UserCreate userCreate = UserUtil.getInstance().getUserInfo();
        // Offline users go straight to home even if username or password are unset; the
        // set-credentials screen is only offered with a network. getUserInfo must not return null
        // here.
        if (NetworkUtils.isNetworkConnected() && (!userCreate.isUsernameSet() || !userCreate.isPasswordSet())) {
            //if username and password not set then load set username/password screen
            FragmentUtils.getInstance().loadUsernamePasswordFragment(userCreate.isUsernameSet(), userCreate.isPasswordSet(), userCreate.getUsername(), context, spot);
        } else {
            //else to spot home
            loadChannelHomePage(spot, context);
        }

    }

    private void loadSpotHome(Spot spot, Context context) {
        // Cached home values are reset and seeded from this spot before its home fragment is
        // loaded.
        SpotHomeUtilsMemoryCache.getInstance().setShowUserActionView(false);
        SpotHomeUtilsMemoryCache.getInstance().setUnreadUpdateCount(spot.getUnreadAlertsCount());
        Bundle bundle = new Bundle();
        bundle.putParcelable("current_channel", spot);
        // The SSID in use when the spot is opened is stored alongside.
        String ssid = GarriVikUtils.getCurrentSSID(context);
        PreferenceManager.saveSSID(ssid);
        FragmentUtils.getInstance().loadSpotHome((Activity) context, bundle, false);
    }

    /**
     * Checks whether the complete profile screen should be shown
     *
     * @param spot   spot instance
     * @param bundle bundle instance
     * @return true/false
     */
    private boolean showShowCompleteProfile(Spot spot, Bundle bundle) {
        // False unless every condition below holds.
        boolean showCompleteProfile = false;
        if (bundle != null) {
            BranchParamInfo branchParamInfo = (BranchParamInfo) bundle.getParcelable(BranchParamInfo.class.getName());
            UserCreate userInfo = UserUtil.getInstance().getUserInfo();
            // Requires a deep-link parameter whose feature is exactly "verification", custom
            // fields on the spot, and a user with both username and password set; a null bundle or
            // missing parameter leaves the result false.
            if (branchParamInfo != null && ObjectHelper.isExactlySame(branchParamInfo.getFeature(), "verification")
                    && !ObjectHelper.isEmpty(spot.getCustomFieldDetails()) && userInfo != null && userInfo.isUsernameSet() && userInfo.isPasswordSet()) {
                showCompleteProfile = true;
            }
        }
        return showCompleteProfile;
    }

    /**
     * Returns true when loadSpot would take its first, home-bound branch, but without the wifi
     * check and without opening any screen.
     */
    public boolean isAllowedForEnterpriseSpot(Spot spot) {
        if (spot != null) {
            String spotId = spot.get_id();

            if (isValidUserAndSpot(spot, "")) {
                String registration = spot.getRegistration();
                String userStatus = spot.getUserStatus();
                String security = spot.getSecurity();
                boolean isTokenInvalid = isTokenInvalid(registration, userStatus, security, spotId);
                // && binds tighter than ||, so the first group means registration OFF, security
                // not SHARED_PASSCODE, and a status that is null or neither pending registration
                // nor blocked. Example: registration OFF, security null, status null gives true;
                // status JOINED on a secure spot with no stored token gives false.
                if ((isSpotRegistrationOff(registration) && !isSpotSecuritySharePassCode(security)) && (userStatus == null || (!isUserRegistrationPending(userStatus) && !isUserStatusBlocked(userStatus))) ||
                        (userStatus != null && isUserStatusJoined(userStatus) && !isTokenInvalid) ||
                        (userStatus != null && isUserStatusVerified(userStatus) && !isTokenInvalid)) {
                    return true;

                }
            }
        }
        return false;
    }

    public boolean isApprovalManualSpot(String approval) {
        // The null check is kept for clarity; equalsIgnoreCase already returns false for null.
        return approval != null && "MANUAL".equalsIgnoreCase(approval);
    }

    public boolean isBlockedForEnterpriseSpot(Spot spot) {
        return false;
    }

    public boolean isSpotRegistrationOff(String registration) {
        // Null-safe: a null registration is not treated as OFF.
        return registration != null && "OFF".equalsIgnoreCase(registration);
    }

    public boolean isSpotSecurityOff(String security) {
        // Null-safe: a null security is not treated as OFF.
        return security != null && "OFF".equalsIgnoreCase(security);
    }

    public boolean isUserAllowedToEnterpriseSpot(Spot spot) {
        // Stays false for a null spot or a spot without an id.
        boolean result = false;
        if (spot != null) {
            String spotId = spot.get_id();
            // The tap is counted for any non-null spot, before its id is validated.
            handleHelpTips();
            if (isValidUserAndSpot(spot, "")) {
                String registration = spot.getRegistration();
                String userStatus = spot.getUserStatus();
                String security = spot.getSecurity();
                boolean isTokenInvalid = isTokenInvalid(registration, userStatus, security, spotId);
                // Uses the application context, and the boolean result is not used; only the side
                // effect of this call applies here.
                isWifiRequiredSpot(spot, AppHolder.getContext());
                // The negated form of the same condition: result becomes true exactly when
                // isAllowedForEnterpriseSpot would return true.
                if (!((isSpotRegistrationOff(registration) && !isSpotSecuritySharePassCode(security)) && (userStatus == null || (!isUserRegistrationPending(userStatus) && !isUserStatusBlocked(userStatus)))) &&
                        !(userStatus != null && isUserStatusJoined(userStatus) && !isTokenInvalid) &&
                        !(userStatus != null && isUserStatusVerified(userStatus) && !isTokenInvalid)) {
                    // No logic is required false needs to be returned
                } else {
                    result = true;
                }
            } else {
                // A spot without an id is logged and treated as not allowed.
                SCLogsManager.getSCLogger().logError("load spot missing information spot for User " + "", spot);
            }
        }
        return result;
    }

    public boolean isUserStatusApproved(String userStatus) {
        return "APPROVED".equalsIgnoreCase(userStatus);
    }

    public void loadBlockedUserScreen(Spot spot, Context context) {
        // HYBRID shares the native blocked screen; any other auth type opens nothing.
        BaseConstants.appAuth authType = BaseConstants.getAppAuth();
        Bundle bundle = new Bundle();
        bundle.putParcelable("current_channel", spot);
        if (BaseConstants.appAuth.NATIVE == authType || BaseConstants.appAuth.HYBRID == authType) {
            FragmentUtils.getInstance().loadFragmentWithTagForReplace((Activity) context, NativeBlockedMessageFragment.class, bundle, false);
        } else if (BaseConstants.appAuth.WSO2 == authType) {
            FragmentUtils.getInstance().loadFragmentWithTagForReplace((Activity) context, WSO2BlockedMessageFragment.class, bundle, false);
        }
    }

    public void loadChannelHomePage(Spot spot, Context context) {
        if (spot != null) {

            // The appearance type is saved under this spot's id before home is loaded; a spot
            // without preferences keeps whatever was saved before.
            if (spot.getPreferences() != null) {
                PreferenceManager.saveAppearanceType(spot.getPreferences().getAppearanceType(), spot.get_id());
            }
            loadSpotHome(spot, context);
        }
    }

    /**
     * Load spot home
     *
     * @param currentSpot spot instance
     * @param context     context
     */
    public SpotHomeFragment loadNotification(Spot currentSpot, Context context) {
        // Unlike loadSpotHome, this leaves the home memory cache untouched and returns the
        // fragment produced by loadSpotHomeNew.
        Bundle bundle = new Bundle();
        bundle.putParcelable("current_channel", currentSpot);
        String ssid = GarriVikUtils.getCurrentSSID(context);
        PreferenceManager.saveSSID(ssid);
        return FragmentUtils.getInstance().loadSpotHomeNew((Activity) context, bundle, false);
    }

    public void loadRegistrationPage(Spot spot, Context context, Bundle extrasBundle) {
        if (context != null) {
            BaseConstants.appAuth authType = BaseConstants.getAppAuth();
            // A fresh bundle is made when none is given; a bundle passed in is changed in place by
            // adding the spot.
            if (extrasBundle == null) {
                extrasBundle = new Bundle();
            }
            extrasBundle.putParcelable("current_channel", spot);
            // Under NATIVE a stored app token leads to spot registration, otherwise to sign-up.
            // Only NATIVE and WSO2 are handled, so HYBRID opens nothing here.
            if (BaseConstants.appAuth.NATIVE == authType) {
                if (!ObjectHelper.isEmpty(PreferenceManager.getAppToken())) {
                    FragmentUtils.getInstance().loadFragmentWithTagForReplace((Activity) context, NativeSpotRegistrationFragment.class, extrasBundle, false);
                } else {
                    FragmentUtils.getInstance().loadFragmentWithTagForReplace((Activity) context, NativeSignUpFragment.class, extrasBundle, false);
                }
            } else if (BaseConstants.appAuth.WSO2 == authType) {
                FragmentUtils.getInstance().loadFragmentWithTagForReplace((Activity) context, WSO2SpotRegistrationFragment.class, extrasBundle, false);
            }

        }
    }

    public void loadSpot(Spot spot, Context context) {
        // With no extras, the complete-profile screen can never be chosen.
        loadSpot(spot, context, null);
    }

    /**
     * Load spot and do analysis of spot from spot registration, spot security.
     * As same things repeated to load other fragment, this method will be handy approach
     *
     * @param spot
     * @param context
     */
    public void loadSpot(Spot spot, Context context, Bundle extrasBundle) {
        // Read up front so every native/WSO2 branch below uses the same auth type.
        BaseConstants.appAuth authType = BaseConstants.getAppAuth();
        if (spot != null && context != null) {
            String spotId = spot.get_id();
            // A spot without an id is logged in the else branch and no screen is opened.
            if (isValidUserAndSpot(spot, "")) {
                String registration = spot.getRegistration();
                String userStatus = spot.getUserStatus();
                String security = spot.getSecurity();
                boolean isTokenInvalid = isTokenInvalid(registration, userStatus, security, spotId);
                // The wifi check runs before any status routing, so a blocked wifi-only spot shows
                // the cannot-join screen instead.
                if (isWifiRequiredSpot(spot, context)) return;
                Bundle bundle = new Bundle();
                bundle.putParcelable("current_channel", spot);

                // Branches are tested in order and only the first match runs; the first is the
                // same access condition used by isAllowedForEnterpriseSpot.
                if ((isSpotRegistrationOff(registration) && !isSpotSecuritySharePassCode(security)) && (userStatus == null || (!isUserRegistrationPending(userStatus) && !isUserStatusBlocked(userStatus))) ||
                        (userStatus != null && isUserStatusJoined(userStatus) && !isTokenInvalid) ||
                        (userStatus != null && isUserStatusVerified(userStatus) && !isTokenInvalid)) {
                    // The complete-profile screen wins over home only when the extras carry a
                    // verification deep link.
                    if (showShowCompleteProfile(spot, extrasBundle)) {
                        FragmentUtils.getInstance().loadFragment((Activity) context, CompleteProfileFragment.class, bundle, false);
                    } else {
                        loadChannelHomeOrPasswordFragment(spot, context);
                    }
                } else if (isUserRegistrationPending(userStatus)) {
                    // Pending registration, for example registration not OFF and status
                    // PENDING_REGISTRATION, reaches this branch.
                    loadRegistrationPage(spot, context, extrasBundle);
                } else if (isUserPendingApproval(userStatus)) {
                    //User has been registered and waiting for approval
                    if (BaseConstants.appAuth.NATIVE == authType) {
                        // The flow-type flag is added only for the native screen; the WSO2 screen
                        // is loaded with loadFragment instead of replace.
                        bundle.putString("BUNDLE_KEY_FLOW_TYPE", "FLOW_FROM_SPOT_SIGN_UP");
                        FragmentUtils.getInstance().loadFragmentWithTagForReplace((Activity) context, NativeApprovalPendingFragment.class, bundle, false);
                    } else if (BaseConstants.appAuth.WSO2 == authType) {
                        FragmentUtils.getInstance().loadFragment((Activity) context, WSO2ApprovalPendingFragment.class, bundle, false);
                    }
                } else if (isUserPendingVerification(userStatus)) {
                    //USER IS Pending Verification so load verification screen
                    bundle.putString("approval_type", spot.getApproval());
                    // The approval type from the spot is added for both auth types; only native
                    // also gets the flow-type flag.
                    if (BaseConstants.appAuth.NATIVE == authType) {
                        bundle.putString("BUNDLE_KEY_FLOW_TYPE", "FLOW_FROM_SPOT_SIGN_UP");
                        FragmentUtils.getInstance().loadFragmentWithTagForReplace((Activity) context, NativeVerificationFragment.class, bundle, false);
                    } else if (BaseConstants.appAuth.WSO2 == authType) {
                        FragmentUtils.getInstance().loadFragment((Activity) context, WSO2RegistrationValidation.class, bundle, false);
                    }
                } else if (isUserStatusVerified(userStatus) && !isTokenInvalid) {
                    loadChannelHomeOrPasswordFragment(spot, context);
                } else if (isUserStatusVerified(userStatus) && !isSpotRegistrationOff(registration) && isChannelSecuritySharedPasscode(security) && isTokenInvalid) {
                    loadRegistrationPage(spot, context, extrasBundle);
                } else if (isUserStatusVerified(userStatus) && isTokenInvalid) {
                    if (BaseConstants.appAuth.NATIVE == authType) {
                        bundle.putString("BUNDLE_KEY_FLOW_TYPE", "FLOW_FROM_SPOT_SIGN_UP");
                        FragmentUtils.getInstance().loadFragmentWithTagForReplace((Activity) context, NativeVerificationFragment.class, bundle, false);
                    } else if (BaseConstants.appAuth.WSO2 == authType) {
                        FragmentUtils.getInstance().loadFragment((Activity) context, WSO2RegistrationValidation.class, bundle, false);
                    }
                } else if (isUserStatusBlocked(userStatus)) {
                    //User have been blocked from the channel
                    loadBlockedUserScreen(spot, context);
                } else if (isSpotRegistrationOff(registration) && !isSpotSecurityOff(security)) {
                    loadRegistrationPage(spot, context, extrasBundle);
                } else if (userStatus != null && isUserStatusJoined(userStatus) && isTokenInvalid) {
                    loadRegistrationPage(spot, context, extrasBundle);
                }
            } else {
                //spot id is missing
                SCLogsManager.getSCLogger().logError("load spot missing information spot User " + "", spot);
            }
        }
    }
}
