/*
 * Runs the splash screen and decides where the app goes at startup. onCreateView reads the
 * fragment arguments and takes one route: the share intent, a Branch session, a background
 * LoadSpotTask, or an offline route. The Otto bus handlers then react to network, socket, OTP,
 * token, channel and registration events and open the next screen. The fragment registers on the
 * bus in onCreate and unregisters in onDetach, so handlers can fire before the views exist.
 * branchBundle, channelVerifySpotId and the one-shot handleChannelVerifySpotId flag carry state
 * from earlier events to later handlers, mainly onGroupeUserToken.
 */
package com.garrivik.milestone.splash;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garrivik.R;
import com.garrivik.locale.LocaleManager;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.bootup.SCBootUpManager;
import com.garrivik.milestone.core.bootup.event.BootUpStateEvent;
import com.garrivik.milestone.core.bootup.event.NetworkConnectionEvent;
import com.garrivik.milestone.core.data.DBUtil;
import com.garrivik.milestone.core.deep_linking.BranchParamInfo;
import com.garrivik.milestone.core.network.socket.SocketConnectionEvent;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.SpotUtil;
import com.garrivik.milestone.core.spot.event.SpotListLiteReceivedEvent;
import com.garrivik.milestone.core.spot.event.SpotListReceivedEvent;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.spot.models.SpotLite;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.HideSpotlightListEvent;
import com.garrivik.milestone.core.user.event.OTPVerificationEvent;
import com.garrivik.milestone.core.user.event.OnGroupeChannelVerifyEvent;
import com.garrivik.milestone.core.user.event.OtpVerifyEvent;
import com.garrivik.milestone.core.user.event.UserInfoEvent;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.OnUserByTokenEvent;
import com.garrivik.milestone.events.socketio.FetchChannelById;
import com.garrivik.milestone.events.socketio.OnUserRegisterEvent;
import com.garrivik.milestone.home.util.SpotLoadingUtil;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeCreatePinFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeCreateSpotFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeOnBoardingFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeSignInFragment;
import com.garrivik.milestone.prefs.BasePreferenceManager;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.RequestCountDownTimer;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.thread.CoroutinesTask;
import com.garrivik.milestone.views.custom.SCTextView;
import com.squareup.otto.Subscribe;

import io.branch.referral.Branch;

import java.lang.ref.WeakReference;
import java.util.List;

public class SplashFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created only on the online token path in onCreateView. Both onDestroyView and onDestroy
     * cancel it when it is set.
     */
    LoadSpotTask loadSpot;
    private ImageView splashView;
    private SCBootUpManager bootUpManager;
    /**
     * Set by onGroupeChannelVerify. onGroupeUserToken reads it and prefers this verified spot over
     * the last accessed spot.
     */
    private String channelVerifySpotId;
    /**
     * One-shot flag. onCreateView's online token path sets it, and so does a verified channel.
     * onGroupeUserToken clears it on the first event it handles, so only that event takes the
     * spot-by-id path.
     */
    private boolean handleChannelVerifySpotId;
    /**
     * Built without a looper argument, so it posts to the looper of the thread that creates the
     * fragment. It only carries the 60 s fallback from onClick, and onStop removes everything
     * queued on it.
     */
    private Handler timerHandler = new Handler();
    /**
     * Non-null while a fallback is pending. onClick uses that to avoid posting a second one, and
     * onStop resets it to null.
     */
    private Runnable timeoutRunnable = null;
    private RelativeLayout noInternetLayout;
    private SCTextView userInfoText;
    private LinearLayout tryAgain;
    private SCTextView timerText;
    private LinearLayout timerLayout;
    private ProgressBar progressBar;

    /**
     * Null until the Branch session callback succeeds. After that, onFetchChannel,
     * onGroupeUserToken, launchCreatePinScreen and onUserRegister read it to choose their route.
     */
    private BranchParamInfo branchBundle;

    private SpotLoadingUtil spotLoadingUtil;

    /**
     * Switches the app to "hr" once. All three must hold: the reset flag is unset, no app locale
     * is stored, and the device language is hr. Example: APP_LOCALE "", device "hr", flag false
     * restarts the task; device "en" does nothing. Any stored APP_LOCALE also does nothing.
     */
    private void checkAppLocaleChanges() {
        String appLocale = BasePreferenceManager.getString("APP_LOCALE", "");
        String deviceLocale = Resources.getSystem().getConfiguration().locale.getLanguage();
        SCLogsManager.getSCLogger().logInfo("Checking App Locale - Device Locale : " + deviceLocale + " - App Locale : " + appLocale);
        boolean localeResetted = BasePreferenceManager.getBoolean("APP_LOCALE_RESETTED", Boolean.FALSE);
        if (getActivity() != null) {
            if (!localeResetted) {
                if (ObjectHelper.isEmpty(appLocale)) {
                    if ("hr".equalsIgnoreCase(deviceLocale)) {
                        // Saving the flag before the restart makes the restarted splash see true
                        // here. Without it, that check would restart the task again.
                        BasePreferenceManager.saveBoolean("APP_LOCALE_RESETTED", Boolean.TRUE);
                        // Copies the current intent so its component and extras carry over. The
                        // action is cleared and routing extras are overridden, including
                        // BUNDLE_RESTART_OFFLINE, the key onCreateView checks to skip Branch and
                        // the network spot load.
                        Intent intent = new Intent(getActivity().getIntent());
                        intent.setAction("");
                        intent.putExtra("IS_FROM_CONTENT_SHARING", false);
                        intent.putExtra("normal_start", true);
                        intent.putExtra("loadSignIn", false);
                        intent.putExtra("BUNDLE_RESTART_OFFLINE", true);
                        LocaleManager.getInstance().setNewLocale(getContext(), "hr");
                        AppHolder.getContext().getApplicationContext().setTheme(R.style.SplashTheme);
                        // Starts a fresh stack with HomeActivity at the bottom and the copied
                        // intent on top. The new locale is already set when these activities are
                        // created.
                        TaskStackBuilder.create(getActivity())
                                .addNextIntent(new Intent(getActivity(), HomeActivity.class))
                                .addNextIntent(intent)
                                .startActivities();
                    }
                }
            }
        }
    }

    /**
     * Routes on the stored user. With username and password both set, it loads the given spot or
     * the last accessed one. If there is no spot, hybrid auth requests the lite spot list and
     * other modes open the channel list. A user missing either credential gets the credentials
     * screen with both flags. No user opens sign-in. Callers include LoadSpotTask and bus
     * handlers, so each screen change goes through runOnUIThread.
     */
    private void handleUser(Spot spotInfo) {
        if (getActivity() == null) {
            return;
        }
        final UserCreate userInfo = UserUtil.getInstance().getUserInfo();
        Logger.d("user: " + userInfo);
        SCLogsManager.getSCLogger().logDebug("received user", userInfo);
        if (userInfo != null && userInfo.isUsernameSet() && userInfo.isPasswordSet()) {
            SCLogsManager.getSCLogger().logDebug("username and password set");
            Spot tempSpot = spotInfo;
            if (spotInfo == null) {
                tempSpot = SpotUtil.getInstance().getLastAccessedSpot();
            }
            if (ObjectHelper.isEmpty(tempSpot)) {
                SCLogsManager.getSCLogger().logDebug("last accessed spot empty, loading channel list");
                if (BaseConstants.appAuth.HYBRID == BaseConstants.getAppAuth()) {
                    // The lite list arrives as SpotListLiteReceivedEvent. onSpotListLiteReceived
                    // then requests full info for the first entry.
                    SpotApiService.getInstance().getWSO2SpotListLite();
                } else {
                    runOnUIThread(this::loadChannelList);
                }
            } else {
                SCLogsManager.getSCLogger().logDebug("found last accessed spot, loading last accessed spot");
                // tempSpot is reassigned above, so the lambda needs this final copy.
                final Spot spotInfo_ = tempSpot;
                runOnUIThread(() -> spotLoadingUtil.loadSpot(spotInfo_, getActivity()));
            }
        } else if (userInfo != null) {
            SCLogsManager.getSCLogger().logDebug("username or password either or both not set, loading set credentials");
            runOnUIThread(() -> ((HomeActivity) getActivity()).loadUsernamePasswordFragment(userInfo.isUsernameSet(), userInfo.isPasswordSet(), userInfo.getUsername(), null));
        } else {
            runOnUIThread(this::loadSignInFragment);
        }
    }

    /**
     * Uses the Branch email as the username and falls back to the mobile number when the email is
     * empty. Callers reach this only after checking that branchBundle is non-null.
     */
    private void launchCreatePinScreen() {
        String userName = branchBundle.getEmail();
        if (ObjectHelper.isEmpty(userName)) {
            userName = branchBundle.getMobileNumber();
        }
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_APP_TOKEN", PreferenceManager.getAppToken());
        bundle.putString("BUNDLE_USERNAME", userName);
        bundle.putParcelable("BUNDLE_SELECTED_USER_CHANNEL", SpotUtil.getInstance().getLastAccessedSpot());
        FragmentUtils.getInstance().loadFragmentWithTagForReplace(getActivity(), NativeCreatePinFragment.class, bundle, false);
        // The token is cleared only after it has been copied into the bundle. Clearing it first
        // would hand the PIN screen an empty token.
        PreferenceManager.saveAppToken("");
    }

    /**
     * Posts the onboarding screen 100 ms later on the main looper. It checks getActivity here, and
     * the lambda calls getActivity again when it runs.
     */
    private void loadNewUserSigninPage() {
        if (getActivity() != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(getActivity(), NativeOnBoardingFragment.class, null, false);
            }, 100);
        }
    }

    private void loadSignInFragment() {
        if (getActivity() != null) {
            // Applies queued fragment transactions before adding the sign-in fragment, so it is
            // not ordered behind pending ones. executePendingTransactions must run on the main
            // thread.
            getActivity().getSupportFragmentManager().executePendingTransactions();
            FragmentUtils.getInstance().loadFragment(getActivity(), NativeSignInFragment.class, null, false);
        }
    }

    /**
     * Gives up when the Branch info names a channel that differs from the spot's id. Example:
     * channelId "a" and spot id "b" returns without loading. A missing spot, spot id or channel id
     * skips that check. An "invitation" feature with status PENDING_REGISTRATION opens the
     * admin-invite registration page; every other case loads the spot normally.
     */
    private void loadSpotByBranchInfo(Spot spotInfo, Bundle bundle) {
        BranchParamInfo bundleInfo = null;
        if (bundle != null) {
            bundleInfo = bundle.getParcelable(BranchParamInfo.class.getName());
            if (bundleInfo != null) {
                String channelId = bundleInfo.getChannelId();
                if (spotInfo != null && spotInfo.get_id() != null && channelId != null) {
                    if (!spotInfo.get_id().equals(channelId)) {
                        return;
                    }
                }
            }
        }
        if (getActivity() != null) {
            if (bundleInfo != null && ObjectHelper.isSame(bundleInfo.getFeature(), "invitation")) {
                if (spotInfo != null && spotInfo.getUserStatus() != null && spotInfo.getUserStatus()
                        .equalsIgnoreCase("PENDING_REGISTRATION")) {
                    //Pending registration status
                    ((HomeActivity) getActivity()).loadRegistrationPageforAdminInvite(spotInfo, bundle);
                } else {
                    ((HomeActivity) getActivity()).loadSpotNormally(spotInfo, bundle);
                }
            } else {
                ((HomeActivity) getActivity()).loadSpotNormally(spotInfo, bundle);
            }
        }
    }

    /**
     * Unregistering first keeps a repeated call from leaving the fragment registered twice. Otto
     * throws when the object was not registered, and that exception is only logged.
     */
    private void registerEvent() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("Exception while UnRegistering bus: ");
        }
        BusProvider.getInstance().register(this);
    }

    /**
     * Swaps the splash image, progress bar and status text for the offline panel. Only the 60 s
     * fallback from onClick calls it.
     */
    private void showNoInternetLayout() {
        noInternetLayout.setVisibility(View.VISIBLE);
        splashView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        userInfoText.setVisibility(View.GONE);
    }

    /**
     * Socket events can arrive off the main thread, so the text change is posted through
     * runOnUIThread, and a failure to post is only logged.
     */
    private void updateMessage(String info) {
        try {
            runOnUIThread(() -> userInfoText.setText(info));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Subscribe
    public void handleInternetEvent(NetworkConnectionEvent connectionEvent) {
        // No network routes the user the same way as the offline branch of onCreateView. A
        // connected network restores the splash loading state. Other values change nothing.
        switch (connectionEvent.getNetworkStatus()) {
            case NetworkConnectionEvent.ACTION_NO_NETWORK:
                if (UserUtil.getInstance().getUserInfo() == null) {
                    loadNewUserSigninPage();
                } else {
                    Spot spotInfo = SpotUtil.getInstance().getLastAccessedSpot();
                    if (ObjectHelper.isEmpty(spotInfo)) {
                        if (BaseConstants.appAuth.HYBRID == BaseConstants.getAppAuth()) {
                            loadNewUserSigninPage();
                        } else {
                            loadChannelList();
                        }
                    } else {
                        spotLoadingUtil.loadSpot(spotInfo, getActivity());
                    }
                }
                // Hides the offline panel after routing so it does not cover the next screen.
                noInternetLayout.setVisibility(View.GONE);
                break;
            case NetworkConnectionEvent.ACTION_NETWORK_CONNECTED:
                userInfoText.setText(getString(R.string.all_shaking_hand));
                splashView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                noInternetLayout.setVisibility(View.GONE);
                break;
        }
    }

    public void initiateBranchData() {
        // reInit starts the new session the routing asks for (branch_force_new_session) with the link of the
        // activity's current intent, also one handed over by onNewIntent while a session runs.
        Branch.sessionBuilder(getActivity()).withCallback((referringParams, error) -> {
            // On success the parameters come from GarriVikUtils.getBranchInfo, not from
            // referringParams. On error it only logs, and branchBundle keeps its earlier value.
            if (error == null) {
                SCLogsManager.getSCLogger().logInfo("Branch Init Success");
                final BranchParamInfo bundle = GarriVikUtils.getBranchInfo();
                // Stored before the hand-off to HomeActivity, because later bus handlers in this
                // fragment decide their route from this field.
                branchBundle = bundle;
                SCLogsManager.getSCLogger().logInfo("BranchInit Success", bundle);
                ((HomeActivity) getActivity()).handleBranchDeeplinking(bundle);
            } else {
                Logger.d("Branch: ", error.getMessage());
                SCLogsManager.getSCLogger().logError(error.getMessage() + " " + error.getErrorCode());
            }
        }).reInit();
    }

    @Subscribe
    public void onBootUpEvent(BootUpStateEvent bootUpStateEvent) {
        // Bus events may be posted on any thread, so the switch runs on the activity's UI thread.
        // It does nothing once the fragment is detached.
        Logger.d("onBootUpEvent");
        Activity activity = new WeakReference<>(getActivity()).get();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                Logger.d("bootUpStateEvent.getAction() " + bootUpStateEvent.getAction());
                switch (bootUpStateEvent.getAction()) {

                    // Calls loadChannelList on the host activity through its BaseActivity type.
                    // Actions other than 4 and 7 are ignored.
                    case 4:
                        ((BaseActivity) activity).loadChannelList();
                        break;

                    case 7:
                        loadSignInFragment();
                        break;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the try-again view is handled. Tapping it hides the button and shows the countdown.
        // The timer receives both layouts and the text view to drive them over 31000 ms in 1000 ms
        // ticks.
        if (v.equals(tryAgain)) {
            tryAgain.setVisibility(View.GONE);
            timerLayout.setVisibility(View.VISIBLE);
            new RequestCountDownTimer(31000, 1000, timerLayout, tryAgain, timerText).start();
            // Only the first tap since the last stop schedules the 60000 ms (60 s) fallback. Later taps restart the
            // 31000 ms countdown, ticking every 1000 ms, without posting a second fallback.
            if (timeoutRunnable == null) {
                timeoutRunnable = () -> {
                    // When the offline panel is already showing, the fallback leaves the views as
                    // they are.
                    if (!noInternetLayout.isShown()) {
                        showNoInternetLayout();
                    }
                };
                SCLogsManager.getSCLogger().logInfo("timerHandler.postDelayed ");
                timerHandler.postDelayed(timeoutRunnable, 60000);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The window flags are set before super.onCreate. Together with the two lines below, they
        // let the splash draw under the system bars, and the window paints the status bar
        // background itself.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Edge to Edge manager
        final Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        super.onCreate(savedInstanceState);
        // This registration is matched by the unregister in onDetach. Handlers that touch views
        // assume onCreateView has already run.
        registerEvent();
        bootUpManager = SCBootUpManager.getInstance();
        BusProvider.getInstance().post(new HideSpotlightListEvent());
        // Runs last, so the bus and the boot manager are ready even when this starts a task
        // restart.
        checkAppLocaleChanges();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SCLogsManager.getSCLogger().logInfo("Loading splash screen: ");
        setupActionBar();
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        spotLoadingUtil = SpotLoadingUtil.getInstance();
        splashView = view.findViewById(R.id.splash);
        splashView.setVisibility(View.VISIBLE);

        userInfoText = view.findViewById(R.id.user_info_text);
        userInfoText.setVisibility(View.VISIBLE);
        ColoriseUtil.coloriseText(userInfoText, AppTheme.getInstance(userInfoText.getContext()).getWhiteTextColor());

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.splash_screen_text_zoom);
        userInfoText.startAnimation(animation);

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        userInfoText.setText(getString(R.string.all_shaking_hand));

        noInternetLayout = view.findViewById(R.id.no_internet_relative_layout);
        noInternetLayout.setVisibility(View.GONE);
        tryAgain = view.findViewById(R.id.try_again_layout);
        timerLayout = view.findViewById(R.id.timer_interval_layout);
        timerText = view.findViewById(R.id.timer_interval);
        tryAgain.setOnClickListener(this);
        // Dims the button to 0.3 on press and restores it on release or cancel. Returning false
        // lets the click still reach onClick.
        tryAgain.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                tryAgain.setAlpha(0.3f);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                tryAgain.setAlpha(1.0f);
            }
            return false;
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read up front but used only by the offline fallback below.
            Spot spotInfo = SpotUtil.getInstance().getLastAccessedSpot();
            boolean restartInOffline = false;
            if (bundle.containsKey("BUNDLE_RESTART_OFFLINE")) {
                restartInOffline = bundle.getBoolean("BUNDLE_RESTART_OFFLINE", false);
            }
            if (bundle.getBoolean("IS_FROM_CONTENT_SHARING") && ObjectHelper.isNotEmpty(PreferenceManager.getAppToken())) {
                ((HomeActivity) getActivity()).handleShareIntent();
            } else if (bundle.getBoolean("from_branch") && !restartInOffline) {
                initiateBranchData();
            } else if (bundle.getString("token") != null) {
                // Online, not an offline restart: the flag makes the next onGroupeUserToken take
                // the spot-by-id path, and the task loads the last spot in the background.
                if (NetworkUtils.isNetworkConnected() && !restartInOffline) {
                    handleChannelVerifySpotId = true;
                    loadSpot = new LoadSpotTask(getActivity(), this);
                    SCLogsManager.getSCLogger().logDebug("load spot new created " + loadSpot + "splah fr " + this);
                    loadSpot.execute();
                } else if (UserUtil.getInstance().getUserInfo() == null) {
                    loadNewUserSigninPage();
                } else {
                    if (ObjectHelper.isEmpty(spotInfo)) {
                        if (BaseConstants.appAuth.HYBRID == BaseConstants.getAppAuth()) {
                            loadNewUserSigninPage();
                        } else {
                            loadChannelList();
                        }
                    } else {
                        spotLoadingUtil.loadSpot(spotInfo, getActivity());
                    }
                }
            }
        } else {
            loadNewUserSigninPage();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loadSpot != null) {
            loadSpot.cancel(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadSpot != null) {
            loadSpot.cancel(true);
        }
        // Removes the layout and system-bar flags that onCreate added, so the next screen lays out
        // as usual.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Edge to Edge manager
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // This unregister is matched by the one in registerEvent. A failure, such as the
            // fragment not being registered, is only logged.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("Exception while UnRegistering bus: ");
        }
    }

    @Subscribe
    public void onFetchChannel(final FetchChannelById info) {
        // Two cases. A spot with a tenant domain is hybrid: save the custom auth type, store the
        // WSO2 channel id and load the spot, unless the Branch feature is login_invitation. Any
        // other event clears the custom auth type. It then acts only when Branch info and a spot
        // are both present.
        Logger.d("onFetchChannel");
        SCLogsManager.getSCLogger().logInfo("onFetchChannel");
        if (info != null) {
            if (info.getSpotInfo() != null && !ObjectHelper.isEmpty(info.getSpotInfo().getTenantDomain())) {
                // Set before the login_invitation check, so the hybrid type stays saved even when
                // loading is skipped.
                PreferenceManager.setCustomAuthType("HYBRID");
                final Spot spot = info.getSpotInfo();
                //Using to check login_invitation Invitation. If invitation type is login_invitation , here please ignore or else app will load the channel.
                if (branchBundle != null && ObjectHelper.isSame(branchBundle.getFeature(), "login_invitation")) {
                    return;
                }
                runOnUIThread(() -> {
                    PreferenceManager.setWso2ChannelId(spot.get_id());
                    spotLoadingUtil.loadSpot(spot, getActivity());
                });
                return;
            } else {
                PreferenceManager.clearCustomAuthType();
            }
            // This local takes the activity's SpotLoadingUtil and hides the field of the same
            // name.
            final SpotLoadingUtil spotLoadingUtil = ((HomeActivity) getActivity()).spotLoadingUtil;
            final Spot spotInfo = info.getSpotInfo();
            if (branchBundle != null) {
                Bundle bundle = new Bundle();
                // Stored under BranchParamInfo's class name, the key that loadSpotByBranchInfo
                // reads back.
                bundle.putParcelable(BranchParamInfo.class.getName(), branchBundle);
                if (spotInfo != null) {
                    // Registration off, security off and a status other than PENDING_REGISTRATION:
                    // remote-access spots register the user directly with the Branch invitation
                    // code. Others go through loadSpotByBranchInfo.
                    if (spotLoadingUtil.isSpotRegistrationOff(spotInfo.getRegistration()) && spotLoadingUtil.isSpotSecurityOff(spotInfo.getSecurity())
                            && (spotInfo.getUserStatus() == null
                            || !spotInfo.getUserStatus().equalsIgnoreCase("PENDING_REGISTRATION"))) {
                        //User status is not pending: register directly on remote access channels
                        if (spotInfo.isRemote_access()) {
                            UserCreate userInfo = UserUtil.getInstance().getUserInfo();
                            UserService.getInstance().doGroupeUserResgister(userInfo, spotInfo.get_id(), null, branchBundle.getInvitationCode(), null, null);
                        } else {
                            loadSpotByBranchInfo(spotInfo, bundle);
                        }
                    } else {
                        loadSpotByBranchInfo(spotInfo, bundle);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onFetchChannelInfo(SpotListReceivedEvent spotListReceivedEvent) {
        if (spotListReceivedEvent != null) {
            // The spots are stored before navigation, so the list screen opened with
            // fromSplashScreen already has them.
            SpotUtil.getInstance().storeSpots(spotListReceivedEvent.getSpotsInfo());
            if (getActivity() != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromSplashScreen", true);
                ((HomeActivity) getActivity()).loadChannelList(bundle);
            }
        }
    }

    @Subscribe
    public void onGroupeChannelVerify(final OnGroupeChannelVerifyEvent info) {
        // An empty token shows the event's message and sends the user to onboarding. Otherwise the
        // token is saved as the app token and also against the spot id, and the user is fetched by
        // token. The flag makes the next onGroupeUserToken load this spot.
        if (ObjectHelper.isEmpty(info.getToken())) {
            SCLogsManager.getSCLogger().logWarn("Token not received, asking to login");
            runOnUIThread(() -> {
                Toast.makeText(getActivity(), info.getMsg(), Toast.LENGTH_SHORT).show();
                if (getActivity() != null) {
                    loadNewUserSigninPage();
                }
            });
        } else {
            channelVerifySpotId = info.getSpotId();
            PreferenceManager.saveAppToken(info.getToken());
            //Save token against spot id
            DBUtil.getInstance().saveTokenForSpot(info.getSpotId(), info.getToken());
            UserService.getInstance().fetchGroupeUserByToken(info.getToken());
            handleChannelVerifySpotId = true;
        }
    }

    @Subscribe
    public void onGroupeUserToken(final OnUserByTokenEvent event) {
        // Refreshes the stored user first, then picks one route. The pending verify flag goes
        // first, then the Branch user_verification or verification features, else handleUser with
        // the last spot. Example: flag true, channelVerifySpotId empty and no last spot ends in
        // handleUser(null), which routes on credentials.
        UserUtil.getInstance().updateUser();
        if (handleChannelVerifySpotId) {
            // Cleared before acting, so a later token event falls through to the Branch or default
            // routes.
            handleChannelVerifySpotId = false;
            //Prefer the verified channel id over LastAccessedSpot
            if (!ObjectHelper.isEmpty(channelVerifySpotId)) {
                SpotApiService.getInstance().getSpotInfoById(channelVerifySpotId);
            } else {
                //Try fetching LastaccessedSpot and fetch spot info for latest details
                Spot spot = SpotUtil.getInstance().getLastAccessedSpot();
                if (spot != null) {
                    SpotApiService.getInstance().getSpotInfoById(spot.get_id());
                } else {
                    //Trying to handle user, if load will be taken care of in method
                    handleUser(null);
                }
            }
        } else if (branchBundle != null && ObjectHelper.isExactlySame(branchBundle.getFeature(), "user_verification")) {
            if (getActivity() != null) {
                // A set PIN goes to spot creation with IS_NEW_USER. Without a PIN the user is sent
                // to create one first.
                if (UserUtil.getInstance().getUserInfo().isPinSet()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("IS_NEW_USER", true);
                    FragmentUtils.getInstance().loadFragmentWithTagForReplace(getActivity(), NativeCreateSpotFragment.class, bundle, false);
                } else {
                    launchCreatePinScreen();
                }
            }
        } else if (branchBundle != null && ObjectHelper.isExactlySame(branchBundle.getFeature(), "verification")) {
            if (getActivity() != null) {
                if (UserUtil.getInstance().getUserInfo().isPinSet()) {
                    handleUser(SpotUtil.getInstance().getLastAccessedSpot());
                } else {
                    launchCreatePinScreen();
                }
            }
        } else {
            handleUser(SpotUtil.getInstance().getLastAccessedSpot());
        }

    }

    @Subscribe
    public void onOTPVerifyEvent(final OTPVerificationEvent otpVerify) {
        // A non-empty token is saved and used to fetch the user. An empty one shows the error
        // message and returns to sign-in.
        if (!TextUtils.isEmpty(otpVerify.getToken())) {
            PreferenceManager.saveAppToken(otpVerify.getToken());
            UserService.getInstance().fetchGroupeUserByToken(otpVerify.getToken());
        } else {
            runOnUIThread(() -> {
                Toast.makeText(getActivity(), otpVerify.getError().getMessage(), Toast.LENGTH_SHORT).show();
                if (getActivity() != null) {
                    FragmentUtils.getInstance().loadFragmentWithTagForReplace(getActivity(), NativeSignInFragment.class, null, false);
                }
            });
        }
    }

    @Subscribe
    public void onOtpVerify(final OtpVerifyEvent verifyEvent) {
        // A null event is ignored. On success it saves the token and fetches the user; on failure
        // it shows the message and opens sign-in.
        if (verifyEvent != null) {
            if (verifyEvent.isSuccess()) {
                PreferenceManager.saveAppToken(verifyEvent.getToken());
                UserService.getInstance().fetchGroupeUserByToken(verifyEvent.getToken());
            } else {
                runOnUIThread(() -> {
                    Toast.makeText(getActivity(), verifyEvent.getMessage(), Toast.LENGTH_SHORT).show();
                    if (getActivity() != null) {
                        FragmentUtils.getInstance().loadFragmentWithTagForReplace(getActivity(), NativeSignInFragment.class, null, false);
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        Logger.d("onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.d("onResume");
        super.onResume();
    }

    @Subscribe
    public void onSocketStatus(SocketConnectionEvent socketConnectionEvent) {
        // Checks attachment first because getString needs the fragment's context.
        if (getActivity() != null) {
            // Only these socket actions update the status text. Other actions leave it unchanged.
            switch (socketConnectionEvent.getAction()) {
                case SocketConnectionEvent.ACTION_SOCKET_CONNECTED:
                    updateMessage(getString(R.string.all_checking_user_info));
                    break;
                case SocketConnectionEvent.ACTION_SOCKET_RECONNECTING:
                    updateMessage(getString(R.string.all_socket_connecting).toLowerCase());
                    break;
                case SocketConnectionEvent.ACTION_SOCKET_DISCONNECTED:
                    updateMessage(getString(R.string.all_socket_disconnected));
                    break;
            }
        }
    }

    @Subscribe
    public void onSpotListLiteReceived(SpotListLiteReceivedEvent spotListReceivedEvent) {
        // Answers the hybrid lite-list request from handleUser. Only the first entry's full info
        // is requested, and a null or empty list does nothing. Example: [A, B] requests A.
        if (spotListReceivedEvent != null && spotListReceivedEvent.getSpotsLiteInfo() != null
                && !spotListReceivedEvent.getSpotsLiteInfo().isEmpty()) {
            List<SpotLite> spotListLites = spotListReceivedEvent.getSpotsLiteInfo();
            SpotApiService.getInstance().getSpotInfoById(spotListLites.get(0).getId());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (timerHandler != null) {
            // Drops the pending 60 s fallback and resets the runnable, so the next try-again tap
            // after a restart posts a new one.
            timerHandler.removeCallbacksAndMessages(null);
            timeoutRunnable = null;
        }
    }

    @Subscribe
    public void onUserInfoEvents(UserInfoEvent userInfoEvent) {
        // Passes the action to the boot manager. Action 1 creates a user. Action 3 updates the
        // user, then loads the spot list when stored spots exist and the registration page
        // otherwise. Action 2 updates the user and opens the registration page. Other actions are
        // ignored.
        switch (userInfoEvent.getAction()) {
            case 1:
                bootUpManager.createNewUser();
                break;
            case 3:
                bootUpManager.updateUser();
                List<Spot> spots = SpotUtil.getInstance().getSpots();
                if (spots != null && !spots.isEmpty()) {
                    bootUpManager.loadSpotList();
                } else {
                    bootUpManager.loadUserRegistrationPage();
                }
                break;
            case 2:
                bootUpManager.updateUser();
                bootUpManager.loadUserRegistrationPage();
                break;
        }
    }

    @Subscribe
    public void onUserRegister(final OnUserRegisterEvent userRegisterEvent) {
        Logger.d("onUserRegisterEvent");
        try {
            runOnUIThread(() -> {
                // The spot is looked up by the Branch channel id. With error code 1901 only a
                // toast shows and the stored spot stays unchanged. Any other code copies the
                // status, approval, registration and verification flags into the spot, sets its
                // weight to 1 and saves it.
                final Spot spotInfo = SpotUtil.getInstance().getSpotById(branchBundle.getChannelId());
                if (userRegisterEvent.getErrorCode() == 1901) {
                    if (getActivity() != null) {
                        try {
                            Toast.makeText(getActivity(), userRegisterEvent.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            SCLogsManager.getSCLogger().logWarn(e);
                        }
                    } else {
                        SCLogsManager.getSCLogger().logError(" activity is null");
                    }
                } else {
                    if (spotInfo != null) {
                        spotInfo.setWeight(1);
                        spotInfo.setUserStatus(userRegisterEvent.getUserStatus());
                        spotInfo.setApproved(userRegisterEvent.isApproved());
                        spotInfo.setRegistered(userRegisterEvent.isRegistered());
                        spotInfo.setVerified(userRegisterEvent.isVerified());
                        SpotUtil.getInstance().updateSpotById(spotInfo.get_id(), spotInfo);
                    }
                }
                // Runs after either case above: a token with status VERIFIED fetches the user by
                // that token. Otherwise the spot loads normally, even when the lookup found none.
                if (userRegisterEvent.getToken() != null && "VERIFIED".equalsIgnoreCase(userRegisterEvent.getUserStatus())) {
                    UserService.getInstance().fetchGroupeUserByToken(userRegisterEvent.getToken());
                } else {
                    ((HomeActivity) getActivity()).loadSpotNormally(spotInfo, null);
                }
            });
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Runs on the online token path. The background step reads the last spot id, that spot and the
     * activity's SpotLoadingUtil. onPostExecute fetches the user by the stored app token, using
     * WSO2 for hybrid auth and the groupe service otherwise. It then loads the found spot and
     * requests fresh info for it, or passes control to handleUser(null).
     */
    private static class LoadSpotTask extends CoroutinesTask<Void, Void, Void> {
        Spot spot = null;
        WeakReference<Activity> activityRef;
        WeakReference<Fragment> fragmentRef;
        Activity activity;
        private SpotLoadingUtil spotLoadingUtil;

        public LoadSpotTask(Activity activity, SplashFragment splashFragment) {
            SCLogsManager.getSCLogger().logDebug("load spot constructor");
            activityRef = new WeakReference<>(activity);
            fragmentRef = new WeakReference<>(splashFragment);
            // The activity is also kept as a direct field, read once from the weak reference at
            // construction.
            this.activity = activityRef.get();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                if (this.activity != null) {

                    SCLogsManager.getSCLogger().logDebug("load spot do in");

                    String spotId = SpotUtil.getInstance().getLastSpotId();
                    spot = SpotUtil.getInstance().getSpotById(spotId);
                    spotLoadingUtil = ((HomeActivity) this.activity).spotLoadingUtil;
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            SCLogsManager.getSCLogger().logDebug("load spot post exec");

            Fragment fragment = fragmentRef.get();
            // The user fetch runs on every completion, before any spot is loaded, whether or not a
            // spot was found.
            if (BaseConstants.getAppAuth() == BaseConstants.appAuth.HYBRID) {
                UserService.getInstance().fetchWSO2UserByToken(PreferenceManager.getAppToken());
            } else {
                UserService.getInstance().fetchGroupeUserByToken(PreferenceManager.getAppToken());
            }
            if (spot != null && activity != null) {
                SpotApiService.getInstance().getSpotInfoById(spot.get_id());
                spotLoadingUtil.loadSpot(spot, activity);
            } else {
                // No spot was found, so routing falls to the fragment's handleUser. The weak
                // reference skips this once the fragment is gone.
                if (fragment != null) {
                    ((SplashFragment) fragment).handleUser(null);
                }
            }
        }
    }
}
