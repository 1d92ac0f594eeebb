/*
 * Shared base for the spot list screen. It reads launch arguments to preselect and load a spot,
 * binds the list RecyclerView and swipe-to-refresh, and turns taps into either loading the chosen
 * spot or showing a blocked-user screen. Refreshes go through fetchChannelList, which queues the
 * spot list request on a background thread. While the fragment is registered on the bus, events
 * (socket connect, user verification, loader timeouts, no-spot errors, swipe enable and disable)
 * drive further refreshes and navigation. A verification event starts VerifyUserThread; if the
 * spot's status becomes JOINED or VERIFIED with a token, it opens the spot home through
 * loadChannelHomePage, which forwards the chat, user, group and post targets and then clears them.
 * Subclasses supply the adapter, the progress indicators and the sample and more-spot click
 * handling.
 */
package com.garrivik.milestone.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrivik.R;
import com.garrivik.milestone.adapters.ChannelsAdapter;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.deep_linking.BranchParamInfo;
import com.garrivik.milestone.core.network.socket.SocketConnectionEvent;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.SpotUtil;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.UserAgent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.DisableSwipeToRefresh;
import com.garrivik.milestone.events.EnableSwipeToRefresh;
import com.garrivik.milestone.events.LoaderTimeOutEvent;
import com.garrivik.milestone.events.channelSwitching.ContainerClickEvent;
import com.garrivik.milestone.events.onNoSpotEvent;
import com.garrivik.milestone.events.socketio.FetchChannelById;
import com.garrivik.milestone.events.socketio.OnUserVerifyEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.util.SpotLoadingUtil;
import com.garrivik.milestone.models.helpscreens.HelpScreenResult;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeOnBoardingFragment;
import com.garrivik.milestone.native_auth.registration_signin.register.NativeBlockedMessageFragment;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ClearInfoUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager;
import com.garrivik.milestone.utils.HelpScreenManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.tooltips.ToolTipRelativeLayout;
import com.garrivik.milestone.views.custom.tooltips.ToolTipView;
import com.garrivik.milestone.wso2_auth.registration_signin.register.WSO2BlockedMessageFragment;
import com.garrivik.milestone.wso2_auth.registration_signin.signin.signin_email_or_mobile.WSO2SignInNewUserFragment;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import androidx.core.content.res.ResourcesCompat;

/**
 * Base fragment for Spot List fragment
 */


public abstract class BaseChannelListFragment extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = BaseChannelListFragment.class.getSimpleName();

    /**
     * Spots backing the adapter, which onItemClick indexes by position; onCreate sets it from the
     * bundled list or an empty list, so it is never null after onCreate.
     */
    public List<Spot> mSpotList;
    public List<Spot> nonWeightedSpotList;
    /**
     * Spot passed in the arguments under spotObject; its id overrides the currentSpot string, and
     * it is put at the top of the list when the list lacks it.
     */
    Spot spotObject;
    public boolean mIsFromSplashScreen;
    public ChannelsAdapter mAdapter;
    public RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    UserAgent userAgent;
    public Spot mSpotInfo;
    public boolean isBooting = true;
    /**
     * Color picked from BaseConstants.colorList by list position modulo 8 and saved under the spot
     * id.
     */
    public String currentItemColor;
    View noSpotLayout;
    SCTextView txtNotification;
    /**
     * Deep-link targets forwarded to the spot home by loadChannelHomePage; chatId, user and group
     * are reset to empty strings there, and post is set to null once the home screen is loaded.
     */
    String chatId;
    String group;
    String user;
    String post;
    LinearLayout rootLayout;
    public SpotLoadingUtil spotLoadingUtil;
    boolean isRefreshing = false;
    String android_id;
    int notifSize;
    List<Spot> bundledSpotList;
    SCTextView spotUpdatedMessage;
    RecyclerView.OnScrollListener scrollListener = null;
    BranchParamInfo branchParamInfo;
    boolean isAnimate = true;
    boolean isFirstTime = false;
    /**
     * True only when the fragment was created without arguments while the activity reported a
     * Wi-Fi switch; the activity's own flag is reset at that point.
     */
    boolean isWifiSwitched;
    String imageFilePath;
    private ToolTipRelativeLayout mToolTipFrameLayout;
    private ToolTipView mBlueToolTipView;
    private boolean forceRefresh = false;
    private boolean isFromSwitchSpot = false;

    /**
     * Worker thread that finishes user verification. It holds the activity and fragment weakly so
     * a pending run does not keep a closed screen alive, and it does nothing once either has been
     * collected.
     */
    private static class VerifyUserThread extends Thread {

        Spot spotInfo;
        WeakReference<Activity> activityRef;
        OnUserVerifyEvent verifyEvent;
        WeakReference<Fragment> fragmentRef;

        public VerifyUserThread(Spot spotInfo, Activity activity, OnUserVerifyEvent verifyEvent,
                                BaseChannelListFragment fragment) {
            this.spotInfo = spotInfo;
            this.activityRef = new WeakReference<>(activity);
            this.verifyEvent = verifyEvent;
            fragmentRef = new WeakReference<>(fragment);
        }

        private void showErrorToast(Activity activity) {
            Toast.makeText(activity, verifyEvent.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void run() {

            Activity activity = activityRef.get();
            Fragment fragment = fragmentRef.get();

            if (activity == null || fragment == null) {
                return;
            }

            ((BaseActivity) activity).dismissProgressDialog();
            if (spotInfo != null && verifyEvent != null) {

                Logger.d(TAG, "currentUserStatus " + spotInfo.getUserStatus());
                Logger.d(TAG, "updatedUserStatus " + verifyEvent);
                SCLogsManager.getSCLogger().logInfo("currentUserStatus " + spotInfo.getUserStatus() +
                        "updatedUserStatus " + verifyEvent);
                // The event's status replaces the spot's status before the check below, so the
                // check sees the verified result.
                spotInfo.setUserStatus(verifyEvent.getUserstatus());
                // Opens the spot home only when the updated status is JOINED or VERIFIED, ignoring
                // case, and the event carries a non-empty token; otherwise a non-empty error
                // message is shown to the user.
                if ((spotInfo != null && spotInfo.getUserStatus() != null && "JOINED".equalsIgnoreCase(spotInfo.getUserStatus()) ||
                        "VERIFIED".equalsIgnoreCase(spotInfo.getUserStatus())) &&
                        verifyEvent.getToken() != null && !verifyEvent.getToken().isEmpty()) {
                    openChannelHome((BaseChannelListFragment) fragment,activity);
                } else if (verifyEvent.getErrorMessage() != null && !verifyEvent.getErrorMessage().isEmpty()) {
                    // Toasts must be shown from the UI thread, so the message is posted there from
                    // this worker thread.
                    activity.runOnUiThread(()-> showErrorToast(activity));
                }
            } else {
                SCLogsManager.getSCLogger().logError("mSpotInfo or onUserVerifyEvent ");
            }
        }
    }


    public abstract void onSampleSpotClick(View view,int spot_type,int position, View mViewAnchor);

    public abstract void onMoreSpotClick(int position, int tv_group_more_image);


    /**
     * Replaces the current screen with the blocked-message fragment that matches the auth mode,
     * passing the selected spot as current_channel. NATIVE uses the native screen, WSO2 and HYBRID
     * use the WSO2 one, and nothing happens when the fragment is detached.
     */
    private void loadBlockedUserScreen() {

        Bundle bundle = new Bundle();
        bundle.putParcelable("current_channel", mSpotInfo);

        BaseConstants.appAuth appAuth = BaseConstants.getAppAuth();
        if (getActivity() != null) {

            if (BaseConstants.appAuth.NATIVE == appAuth) {
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(getActivity(), NativeBlockedMessageFragment.class, bundle, false);
            } else if (BaseConstants.appAuth.WSO2 == appAuth || BaseConstants.appAuth.HYBRID == appAuth) {
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(getActivity(), WSO2BlockedMessageFragment.class, bundle, false);
            }
        }
    }


    /**
     * This method will dismiss the tool tip
     */
    @Subscribe
    public void clickOutside(ContainerClickEvent event) {
        // mBlueToolTipView stays null until the delayed task in onStart creates it, so a failed
        // removal, including that case, is only logged.
        try {
            mBlueToolTipView.remove();
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Fade in or out the View
     */
    public void fadeInAndOut(View view) {
        // Fades the view to full opacity over 800 ms after a 100 ms delay. FadeInAndOutListener
        // then holds it for 2000 ms, fades it out over 800 ms and sets it GONE, about 3.7 s in
        // total.
        view.animate().setStartDelay(100).setDuration(800).alpha(1).setListener(new FadeInAndOutListener(this, view)).start();
    }

    /*
     * This function is to fetch all the channel info
     */
    public void fetchChannelList(boolean isShow) {
        // When offline, nothing is requested and no progress is shown. When online, the list
        // request runs on the heavyweight background thread so the caller's thread is not blocked.
        if (NetworkUtils.isNetworkConnected()) {
            if (isShow) {
                fetchChannelProgressShow();
            }
            runOnBackgroundThread(() -> SpotApiService.getInstance().getSpotList());
        } else {
            SCLogsManager.getSCLogger().logWarn("No InternetConnection, Can't Refresh Channel List");
        }
    }


    /**
     * Subclass hooks for list progress: fetchChannelList shows it only when asked, and
     * loaderTimeout hides it.
     */
    public abstract void fetchChannelProgressShow();

    public abstract void fetchChannelProgressHide();

    /**
     * Initialize View
     */
    public void initView(View rootView) {

        rootLayout = (LinearLayout) rootView.findViewById(R.id.root_layout);
        rootLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.spotlist_background,null));

        mToolTipFrameLayout = (ToolTipRelativeLayout) rootView.findViewById(R.id.activity_main_tooltipframelayout);

        android_id = SCDeviceUtil.findDeviceId(getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.staggeredGrid);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        // Needs mSwipeRefreshLayout from the line above, because the setup dereferences it.
        setmSwipeRefreshLayout();
        noSpotLayout = rootView.findViewById(R.id.noSpotLayout);
        txtNotification = (SCTextView) rootView.findViewById(R.id.txtNotification);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setClickable(true);
        // Raises the list above its siblings in the root layout, so it draws over them and
        // receives touches first.
        recyclerView.bringToFront();


        // mAdapter must be assigned before initView runs; the fragment becomes its item click
        // listener so that taps reach onItemClick.
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        spotUpdatedMessage = (SCTextView) rootView.findViewById(R.id.spot_updated_messsage);
        Logger.d(TAG, "onCreateView mSpotList size" + ObjectHelper.getSize(mSpotList));
        Logger.d(TAG, "return rootView");
    }

    /**
     * This method will clear channel and user id for the leaving the current channel
     */

    public void leaveCurrentChannel() {

        // The leave request is sent only when both the current spot id and the user id are known;
        // the stored last spot id and the cached current spot info are cleared either way.
        String channelDbId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String userDbId = UserUtil.getInstance().getCurrentUserId();
        Logger.d("=================> channel db id: " + channelDbId);
        Logger.d("=================> user db id: " + userDbId);

        if (channelDbId != null && userDbId != null) {
            SCLogsManager.getSCLogger().logInfo("ChannelDBId: " + channelDbId + "Leaving channel with request: " + userDbId);
            SpotApiService.getInstance().leaveSpot(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), false);
        } else {
            SCLogsManager.getSCLogger().logError("channelDbid and UserDbId is null while leaving the currentSpot");
        }
        SpotUtil.getInstance().storeLastSpotId(null);
        SpotHomeUtilsMemoryCache.getInstance().saveCurrentSpotInfo(null, getActivity());
    }

    protected void loadNoSpotAnimation() {
        Logger.e(TAG, "loadNoSpotAnimation ");
        if (getActivity() != null) {
            // The no-spot screen is NoCuesFragment; it is skipped while the fragment is detached.
            FragmentUtils.getInstance().loadFragment(getActivity(), NoCuesFragment.class, null, false);
        }
        Logger.e(TAG, "loadNoSpotAnimation end");
    }

    @Subscribe
    public void loaderTimeout(LoaderTimeOutEvent event) {
        // Handling runs on the UI thread because it touches dialogs and fragments; any exception
        // is logged rather than thrown.
        runOnUIThread(()-> {
            try {
                // A timeout with a request path only dismisses any progress dialog and the list
                // progress; a null event or path falls back to the no-spot screen.
                if (event != null && event.getPath() != null) {
                    SCLogsManager.getSCLogger().logError("Request timeout");
                    if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isProgressDialogDisplaying()) {
                        ((BaseActivity) getActivity()).dismissProgressDialog();
                    }
                    fetchChannelProgressHide();
                } else {
                    loadNoSpotAnimation();
                }
            }catch (Exception ex){
                SCLogsManager.getSCLogger().logError(ex);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d(TAG, "onCreate ChannelList");
        SCLogsManager.getSCLogger().logInfo("Loading ChannelListPage: onCreate");

        super.onCreate(savedInstanceState);
        userAgent = GarriVikUtils.getUserData();

        // With arguments, the target spot is resolved and loaded. Without them, only the
        // activity's pending Wi-Fi switch flag is taken over.
        Bundle bundle = getArguments();

        spotLoadingUtil = SpotLoadingUtil.getInstance();
        isWifiSwitched = false;

        if (bundle != null) {
            String currentSpotId = bundle.getString("currentSpot");
            post = bundle.getString("post");
            group = bundle.getString("_group");
            user = bundle.getString("_user");
            chatId = bundle.getString("_chat");
            notifSize = bundle.getInt("notifSize");
            bundledSpotList = bundle.getParcelableArrayList("spotList");
            isAnimate = bundle.getBoolean("animate", true);
            spotObject = bundle.getParcelable("spotObject");
            mIsFromSplashScreen = bundle.getBoolean("fromSplashScreen", false);
            isFromSwitchSpot = bundle.getBoolean("isFromSwitchSpot", false);

            SCLogsManager.getSCLogger().logInfo("bundle data currentSpot" + currentSpotId + " post " + post + " isAnimate " + isAnimate + " spotObject ", spotObject);
            // When the bundle carried a list, mSpotList and bundledSpotList are the same object,
            // so the insertion below also appears in mSpotList. When it did not, each gets its own
            // empty list.
            mSpotList = bundledSpotList;
            if (mSpotList == null) {
                mSpotList = new ArrayList<>();
            }

            if (bundledSpotList == null) {
                bundledSpotList = new ArrayList<>();
            }
            // spotObject's id takes precedence over the currentSpot string.
            if (spotObject != null) {
                currentSpotId = spotObject.get_id();
            }
            if (currentSpotId != null && currentSpotId.length() > 0) {
                int selectedItemIndex = -1;
                for (int i = 0; i < bundledSpotList.size(); i++) {
                    if (bundledSpotList.get(i).get_id().equals(currentSpotId)) {
                        selectedItemIndex = i;
                        break;
                    }
                }

                // A spot passed as an object but absent from the list is inserted at index 0 and
                // selected.
                if (selectedItemIndex == -1 && spotObject != null) {
                    bundledSpotList.add(0, spotObject);
                    selectedItemIndex = 0;

                }

                // An id with no matching spot drops the post target and tells the user the spot is
                // not available.
                if (selectedItemIndex == -1) {
                    Logger.d(TAG, " not found spont id " + currentSpotId);
                    post = null;
                    Toast.makeText(getActivity(), getString(R.string.spot_not_available), Toast.LENGTH_SHORT).show();
                } else {
                    // Colors cycle through eight entries by position: index 10, for example, uses
                    // colorList[10 % 8] = colorList[2]. The color is stored under the spot id
                    // before the spot is loaded.
                    currentItemColor = BaseConstants.colorList[selectedItemIndex % 8];
                    mSpotInfo = bundledSpotList.get(selectedItemIndex);
                    PreferenceManager.saveCurrentChannelColor(currentItemColor, mSpotInfo.get_id());
                    spotLoadingUtil.loadSpot(mSpotInfo, getActivity());
                }
            }
        } else if (((BaseActivity) getActivity()).isWifiSwitched()) {

            // Reached only without arguments, with the host cast to BaseActivity; the activity's
            // flag is cleared after it is copied, so it is not seen again.
            isWifiSwitched = true;
            ((BaseActivity) getActivity()).setWifiSwitched(false);
        }

        // Covers the no-arguments path so that mSpotList is non-null from here on.
        if (mSpotList == null) {
            mSpotList = new ArrayList<>();
        }

        SCLogsManager.getSCLogger().logInfo("Loading ChannelListPage: onCreateView");



        // Counts app launches for the help screens: the cached APP_LAUNCH count is saved back plus
        // one (3 becomes 4, for example) each time this fragment is created.
        int count = HelpScreenJSonCacheManager.getInstance().getActionCount("APP_LAUNCH");
        Logger.d("ChannelListFragment onCreateView appLaunchActionCount" + count);


        HelpScreenManager.getInsatance().saveActions("APP_LAUNCH", (count + 1));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes this fragment as the refresh listener so the layout no longer holds a reference
        // to it.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(null);
        }
    }

    @Override
    public void onDestroyView() {

        if (recyclerView != null) {
            // Detaching the adapter before the view goes away lets the RecyclerView release its
            // rows; the adapter itself lives on in the mAdapter field.
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onDisableSwipeToRefresh(DisableSwipeToRefresh event) {
        // Guarded because the event can arrive before initView has found the layout.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    @Subscribe
    public void onEnableSwipeToRefresh(EnableSwipeToRefresh event) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Subscribe
    public void onFetchChannel(FetchChannelById fetchChannelByIdEvent) {

        // A fetched spot replaces the selection and is loaded on the UI thread; an event without
        // spot info is ignored.
        if (fetchChannelByIdEvent != null && fetchChannelByIdEvent.getSpotInfo() != null) {
            mSpotInfo = fetchChannelByIdEvent.getSpotInfo();
            runOnUIThread(()->{
                spotLoadingUtil.loadSpot(mSpotInfo, getActivity());
            });
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Negative positions and an empty list are ignored.
        if (position < 0 || ObjectHelper.isEmpty(mSpotList)) {
            return;
        }

        SCLogsManager.getSCLogger().logInfo("Checking internet connectivity from currentSpot list rootView");
        // A position past the end leaves the previously selected spot in mSpotInfo.
        if (mSpotList != null && mSpotList.size() > position) {
            mSpotInfo = mSpotList.get(position);
        }
        // Unblocked spots are loaded; blocked ones lead to the blocked-user screen.
        if (mSpotInfo != null && !mSpotInfo.isBlocked()) {

            Logger.d(TAG, "onItemClick mSpotInfo id and apps" + mSpotInfo.get_id() + " " + mSpotInfo.getC_apps().size());
            // Clickable acts as a one-shot latch: the first accepted tap clears it, and later taps
            // skip loading while it stays false.
            if (recyclerView.isClickable()) {
                recyclerView.setClickable(false);
                currentItemColor = BaseConstants.colorList[position % 8];
                if (mSpotInfo != null) {
                    PreferenceManager.saveCurrentChannelColor(currentItemColor, mSpotInfo.get_id());
                }

                ImageView security_icon = (ImageView) view.findViewById(R.id.security_icon);
                TextView channel_name = (SCTextView) view.findViewById(R.id.channel_name);
                TextView online_count = (SCTextView) view.findViewById(R.id.online_count);

                // Switches the tapped row from its security icon to the name and online count, but
                // only when the row has all three views.
                if (security_icon != null && channel_name != null && online_count != null) {
                    security_icon.setVisibility(View.GONE);
                    channel_name.setVisibility(View.VISIBLE);
                    online_count.setVisibility(View.VISIBLE);
                }
                // Records the spot list as the entry point for the registration or verification
                // UI, then loads the spot and moves it to the top of the stored list in the
                // background.
                GarriVikUtils.setRegistrationVerificationUiNavigation("spots_list");
                spotLoadingUtil.loadSpot(mSpotInfo, getActivity());
                updateLastAccessedSpotOnTop(mSpotInfo);
            }
        } else if (mSpotInfo != null && mSpotInfo.isBlocked()) {

            GarriVikUtils.setRegistrationVerificationUiNavigation("spots_list");
            loadBlockedUserScreen();
        }

    }

    @Subscribe
    public void onNoSpotEvent(onNoSpotEvent noSpotEvent) {
        runOnUIThread(()->{

            try {
                BaseConstants.appAuth appAuth = BaseConstants.getAppAuth();
                // Only code 7009 is acted on. The user is told there are no spots, stored data is
                // cleared in the background, and the onboarding screen (NATIVE or HYBRID) or the
                // WSO2 sign-in screen is shown; other codes are ignored.
                if (noSpotEvent.getCode() == 7009) {
                    SCLogsManager.getSCLogger().logInfo("Error while fetching spotlist " + noSpotEvent.getCode());

                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getString(R.string.no_spots_to_load), Toast.LENGTH_SHORT).show();
                    }

                    GarriVikBackgroundThread.runHeavyWeightTask(()-> ClearInfoUtil.clearData());

                    if (getActivity() != null) {
                        if (BaseConstants.appAuth.NATIVE == appAuth || BaseConstants.appAuth.HYBRID == appAuth) {
                            FragmentUtils.getInstance().loadFragment(getActivity(), NativeOnBoardingFragment.class, null, false);
                        } else if (BaseConstants.appAuth.WSO2 == appAuth) {
                            FragmentUtils.getInstance().loadFragment(getActivity(), WSO2SignInNewUserFragment.class, null, false);
                        }
                    }
                }
            }catch(Exception ex){
                SCLogsManager.getSCLogger().logError(ex);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stops bus delivery to the @Subscribe handlers while paused; an unregister failure is
            // logged rather than thrown.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        Logger.e(TAG, "onPause ");
    }

    @Override
    public void onRefresh() {
        // A swipe refresh always shows fetch progress. The swipe spinner itself is stopped at
        // once, leaving the progress display to fetchChannelProgressShow.
        fetchChannelList(true);
        forceRefresh = !isRefreshing;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Subscribe
    public void onSocketStatus(SocketConnectionEvent socketEvent) {
        Logger.e("SOCKET", "socket status" + socketEvent.getAction());
        // Only a socket connect triggers a list refetch.
        if (socketEvent.getAction() == SocketConnectionEvent.ACTION_SOCKET_CONNECTED) {
            // The refetch after a connect passes false, so no progress is shown.
            fetchChannelList(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        /*
         * This code is to show the tooltip
         */
        HelpScreenResult helpScreenResult = HelpScreenManager.getInsatance().showToolTip("spotListPage");

        Logger.d("ChannelListFragment onCreateView helpScreenResult" + helpScreenResult);

            // Only the tapSpot tip is handled; any other tip id is logged as not shown, and a null
            // or empty id does nothing.
            if (helpScreenResult != null && helpScreenResult.getTipId() != null && !helpScreenResult.getTipId().isEmpty()) {
                switch (helpScreenResult.getTipId()) {

                    case "tapSpot":
                        // The tip needs the show flag plus a non-empty title and description.
                        if (helpScreenResult.isShowHelpScreenToUser() && helpScreenResult.getTitle() != null && helpScreenResult.getDescription() != null &&
                                !helpScreenResult.getTitle().isEmpty() && !helpScreenResult.getDescription().isEmpty()) {

                            // Delayed by 1000 ms through notLeakyHandler, which gives the list
                            // time to lay out its first row before the tooltip anchors to it.
                            notLeakyHandler.postDelayed(()->{

                                try {
                                    // With more than two spots, the first row is cast to
                                    // ChannelItemHolder and the tip anchors on the channel name;
                                    // otherwise it is cast to StaticChannelItemHolder and anchors
                                    // on the security icon. A wrong holder type or a missing row
                                    // throws, and the exception is only logged.
                                    if (mSpotList != null && !mSpotList.isEmpty() && mSpotList.size() > 2) {
                                        ChannelsAdapter.ChannelItemHolder holder = ((ChannelsAdapter.ChannelItemHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(0)));

                                        mBlueToolTipView = GarriVikUtils.addBlueToolTipView(mToolTipFrameLayout, mBlueToolTipView, holder.channelName, helpScreenResult.getTitle(),
                                                helpScreenResult.getDescription(), false, true);
                                        mBlueToolTipView.invalidate();
                                    } else {
                                        ChannelsAdapter.StaticChannelItemHolder holder = ((ChannelsAdapter.StaticChannelItemHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(0)));

                                        mBlueToolTipView = GarriVikUtils.addBlueToolTipView(mToolTipFrameLayout, mBlueToolTipView, holder.securityIconSpotCueTour, helpScreenResult.getTitle(),
                                                helpScreenResult.getDescription(), false, true);
                                        mBlueToolTipView.invalidate();
                                    }
                                }catch (Exception ex){
                                    SCLogsManager.getSCLogger().logWarn("Exception while showing tool_tip " + ex.getMessage());
                                    SCLogsManager.getSCLogger().logWarn(ex);
                                }
                            },1000);
                        }
                        break;
                    default:
                        SCLogsManager.getSCLogger().logError("Help Screen not shown to user " + helpScreenResult);
                }
            }
    }

    /**
     * Handles the result of the user verification.
     */

    @Subscribe
    public void onUserVerify(OnUserVerifyEvent onUserVerifyEvent) {

        // The list is refetched without progress on every verification result. VerifyUserThread
        // then handles the outcome off the UI thread, using the currently selected spot.
        fetchChannelList(false);
        if (getActivity() != null) {
            new VerifyUserThread(mSpotInfo, getActivity(), onUserVerifyEvent, this).start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootLayout is set only by initView, so the white status bar color is applied only when
        // the view was initialized before this callback.
        if (rootLayout != null) {
            applyThemeStatusBarColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    public void runOnBackgroundThread(Runnable runnableObject) {
        GarriVikBackgroundThread.runHeavyWeightTask(runnableObject);
    }

    /**
     * Sets up swipe-to-refresh for the channel list
     */
    private void setmSwipeRefreshLayout() {
        // A swipe is handled by this fragment's onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner's end offset is 200 dp converted to pixels, for example 400 px at density
        // 2.0; false means the spinner is not scaled while it appears.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()));
    }


    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setUser(String user) {
        this.user = user;
    }


    public void updateLastAccessedSpotOnTop(Spot spotInfo) {
        // Moves the spot to the top of the stored list on the background thread, keeping the
        // caller's thread free.
        runOnBackgroundThread(() -> SpotUtil.getInstance().updateSpotList(spotInfo));
    }

    /**
     * Opens the channel home page for the given fragment
     */
    static void openChannelHome(final BaseChannelListFragment fragment,final Activity activity) {
        // Static entry point that lets VerifyUserThread reach the private loader through a
        // fragment reference.
        fragment.loadChannelHomePage(activity);
    }

    private void loadChannelHomePage(Activity activity) {

        // The targets are copied and the fields reset to empty strings first, so a later open does
        // not reuse them. For example, a chatId of c1 is sent as _chat c1 while the field becomes
        // empty.
        String chatId = this.chatId;
        String user = this.user;
        String group = this.group;

        this.chatId = "";
        this.user = "";
        this.group = "";

        Bundle bundle = new Bundle();

        // post is added only when non-empty, and it is cleared after the home screen is loaded.
        if (post != null && post.length() > 0) {
            bundle.putString("post", post);
        }
        bundle.putString("_chat", chatId);
        bundle.putString("_user", user);
        bundle.putString("_group", group);
        bundle.putInt("notifSize", notifSize);
        bundle.putParcelable("current_channel", mSpotInfo);

        // Saves the current Wi-Fi SSID as the spot home is opened.
        PreferenceManager.saveSSID(GarriVikUtils.getCurrentSSID(activity));
        // The fragment transaction is posted to the UI thread because this method is also reached
        // from VerifyUserThread.
        runOnUIThread(()->{
            FragmentUtils.getInstance().loadSpotHome(activity, bundle, false);
            setPost(null);
        });
    }



}
