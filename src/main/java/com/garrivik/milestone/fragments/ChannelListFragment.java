/*
 * Shows the user's spot list. While the list is empty it shows a full-screen spinner on white;
 * once spots exist it shows a small top bar on a tinted background. onCreate builds the adapter
 * from the inherited list, and onCreateView binds the views. onViewCreated then picks the first
 * layout, registers on the event bus and starts refreshListing. refreshListing clears pending GET
 * requests and leaves the current channel on a background thread, then asks for a fresh list. The
 * answer arrives as SpotListReceivedEvent or OnSpotListError, either of which redraws the screen
 * on the UI thread, and the header buttons open settings, spot creation or the scanner.
 */
package com.garrivik.milestone.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.adapters.ChannelsAdapter;
import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.spot.event.SpotListReceivedEvent;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.event.OnAppInForegroundReloadPost;
import com.garrivik.milestone.core.user.event.OnSpotListError;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeCreateSpotFragment;
import com.garrivik.milestone.scanner.SpotScanningFragment;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.SCImageView;
import com.garrivik.milestone.views.custom.SCTextView;
import com.squareup.otto.Subscribe;

import java.util.List;

public class ChannelListFragment extends BaseChannelListFragment implements View.OnClickListener {

    private SCTextView spotListText;
    View rootView;
    private FrameLayout spotLayout;
    private View viewNoSpot;
    private SCImageView createSpot;
    private SCImageView appSetting;
    private ProgressBar bar;
    private ProgressBar pbSpot;
    private MaterialButton joinSpot;
    private MaterialButton joinSpotBottomButton;
    private MaterialButton createYourSpot;
    private SCTextView userInfoText;
    private SCTextView tvNoSpotMsg;

    /**
     * Read from the IS_FROM_CONTENT_SHARING argument; when true and a list is already held, the
     * top bar stays hidden and refreshListing skips the fetch.
     */
    private boolean isFromContentSharing;

    //==================== Life Cycle Methods ==================== //
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets the size of nonWeightedSpotList, or 0 when that list is null.
        int spotCount = 0;
        if (nonWeightedSpotList != null) {
            spotCount = nonWeightedSpotList.size();
        }

        initializeBundle();

        mAdapter = new ChannelsAdapter(
                getActivity(),
                mSpotList,
                spotCount,
                this,
                isAnimate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_channel_list, container, false);
        initialiseView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // There are two loading layouts: with no spots yet the full spinner pbSpot is shown on
        // white, and with spots the list stays visible on the tertiary background while only the
        // small top bar marks loading.
        if (ObjectHelper.isEmpty(mSpotList)) {
            bar.setVisibility(View.GONE);
            spotListText.setVisibility(View.GONE);
            pbSpot.setVisibility(View.VISIBLE);
            if (getContext() != null) {
                ColoriseUtil.coloriseBackgroundView(spotLayout, ContextCompat
                        .getColor(getContext(), R.color.white));
            }
        } else {
            // Content sharing with a held list is the same case in which refreshListing skips the
            // fetch, so no loading bar is shown for it.
            if (isFromContentSharing && mSpotList != null && !mSpotList.isEmpty()) {
                bar.setVisibility(View.GONE);
            } else {
                bar.setVisibility(View.VISIBLE);
            }
            if (getContext() != null) {
                ColoriseUtil.coloriseBackgroundView(spotLayout, ContextCompat
                        .getColor(getContext(), R.color.th_tertiary_light));
            }
            spotListText.setVisibility(View.VISIBLE);
            joinSpotBottomButton.setVisibility(View.VISIBLE);
            pbSpot.setVisibility(View.GONE);
        }
        // refreshListing hides the top bar again straight away. From then on, only the fetch
        // progress callbacks change it. Listens first, so a list or error that comes back before
        // onResume is not lost (ScBus drops the second register there).
        BusProvider.getInstance().register(this);
        refreshListing();
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    //==================== Initialise Methods ==================== //
    private void initialiseView() {
        // Runs only once onCreateView has inflated rootView, since initView and every lookup below
        // read from it.
        initView(rootView);
        spotListText = rootView.findViewById(R.id.network_text);
        viewNoSpot = rootView.findViewById(R.id.noSpotLayout);
        tvNoSpotMsg = rootView.findViewById(R.id.txtNotification);
        createSpot = rootView.findViewById(R.id.create_spot);
        appSetting = rootView.findViewById(R.id.app_setting);
        pbSpot = rootView.findViewById(R.id.progress_spot);
        joinSpot = rootView.findViewById(R.id.join_spot);
        joinSpotBottomButton = rootView.findViewById(R.id.join_spot_bottom_button);
        createYourSpot = rootView.findViewById(R.id.create_network);
        spotLayout = rootView.findViewById(R.id.spot_layout);

        userInfoText = rootView.findViewById(R.id.user_info_text);
        // The info text starts GONE with its animation already attached; onFetchChannelInfo later
        // sets its alpha to 0, shows it and fades it with fadeInAndOut.
        userInfoText.setVisibility(View.GONE);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.splash_screen_text_zoom);
        userInfoText.startAnimation(fadeInAnimation);
        bar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        bar.setVisibility(View.GONE);
        // INVISIBLE hides the create icon but keeps its space in the header; the success and empty
        // paths keep it INVISIBLE as well.
        createSpot.setVisibility(View.INVISIBLE);
        appSetting.setVisibility(View.VISIBLE);
        viewNoSpot.setVisibility(View.GONE);

        // Both calls dereference the fields bound above, so they must stay after the lookups.
        setUiThemeColor();
        setUpOnClickListener();
    }

    private void initializeBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getBoolean returns false when the key is missing, and a null bundle leaves the field
            // at false, so only an explicit true turns on the content-sharing path.
            isFromContentSharing = bundle.getBoolean("IS_FROM_CONTENT_SHARING");
        }
    }

    /**
     * Both join buttons get the same style, light icon and text on the primary colour, while the
     * create button is inverted, with primary text and icon on the tertiary light colour; labels
     * are upper-cased at run time from the string resources.
     */
    private void setUiThemeColor() {
        ColoriseUtil.coloriseImageView(createSpot, getResources().getColor(R.color.th_primary));
        ColoriseUtil.coloriseImageView(appSetting, getResources().getColor(R.color.th_primary));
        ColoriseUtil.coloriseProgressDrawable(pbSpot, ContextCompat
                .getColor(getActivity(), R.color.th_primary));
        ColoriseUtil.coloriseProgressDrawable(bar, ContextCompat
                .getColor(getActivity(), R.color.th_primary));
        ColoriseUtil.coloriseText(userInfoText, AppTheme.getInstance(userInfoText.getContext())
                .getWhiteTextColor());
        ColoriseUtil.coloriseText(tvNoSpotMsg, AppTheme.getInstance(tvNoSpotMsg.getContext())
                .getGreyTextColor());

        joinSpot.setText(getResources().getString(R.string.join_a_spot).toUpperCase());
        joinSpot.setIconTintResource(R.color.th_light);
        joinSpot.setTextColor(getResources().getColor(R.color.th_light));
        joinSpot.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor
                (R.color.th_primary)));

        joinSpotBottomButton.setText(getResources().getString(R.string.join_a_spot).toUpperCase());
        joinSpotBottomButton.setIconTintResource(R.color.th_light);
        joinSpotBottomButton.setTextColor(getResources().getColor(R.color.th_light));
        joinSpotBottomButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor
                (R.color.th_primary)));

        createYourSpot.setText(getResources().getString(R.string.create_your_spot).toUpperCase());
        createYourSpot.setTextColor(getResources().getColor(R.color.th_primary));
        createYourSpot.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor
                (R.color.th_tertiary_light)));
        createYourSpot.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.th_primary)));
    }

    private void setUpOnClickListener() {
        createSpot.setOnClickListener(this);
        appSetting.setOnClickListener(this);
        joinSpot.setOnClickListener(this);
        joinSpotBottomButton.setOnClickListener(this);
        createYourSpot.setOnClickListener(this);
    }

    /**
     * hide progress bar for channel list fetching
     */
    @Override
    public void fetchChannelProgressHide() {
        // Posted to the UI thread so it can be called from the background fetch; the null checks
        // cover calls made before onCreateView has bound the bars.
        runOnUIThread(() -> {
            if (bar != null) {
                bar.setVisibility(View.GONE);
            }
            if (pbSpot != null) {
                pbSpot.setVisibility(View.GONE);
            }
        });
    }

    /**
     * show progress bar for channel list fetching
     */
    @Override
    public void fetchChannelProgressShow() {
        runOnUIThread(() -> {
            // The choice follows the list as it is when the runnable runs: with 3 spots held the
            // top bar shows, and with none the full spinner shows. If bar is null while spots
            // exist, neither shows, because the else branch also needs an empty list.
            if ((bar != null) && (!ObjectHelper.isEmpty(mSpotList))) {
                bar.setVisibility(View.VISIBLE);
            } else if ((pbSpot != null) && ObjectHelper.isEmpty(mSpotList)) {
                pbSpot.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Receive otto pass message
     *
     * @param onAppInForegroundReloadPost - otto argument
     */
    @Subscribe()
    public void onAppInForegroundReloadList(OnAppInForegroundReloadPost onAppInForegroundReloadPost) {
        // A foreground reload event repeats the whole refresh, including the request clearing and
        // leaving the current channel.
        refreshListing();
    }


    //==================== Override Methods ==================== //
    @Override
    public void onSampleSpotClick(View view, int position, int subscriptionStatus, View llActionBarSub) {
    }

    @Override
    public void onMoreSpotClick(int subscriptionStatus, int position) {
    }

    @Override
    public void onClick(View view) {
        // Both create ids open the same screen and both join ids open the scanner; the settings
        // screen is opened with default_theme set to true.
        switch (view.getId()) {
            case R.id.app_setting:
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("default_theme", true);
                    FragmentUtils.getInstance().loadFragment(getActivity(), AppSettingsFragment.class, bundle, true);
                }
                break;

            case R.id.create_network:
            case R.id.create_spot:
                if (getActivity() != null) {
                    FragmentUtils.getInstance().loadFragment(getActivity(), NativeCreateSpotFragment.class, null, true);
                }
                break;

            case R.id.join_spot:
            case R.id.join_spot_bottom_button:
                // The navigation marker is recorded before the activity check, so it is set even
                // when no scanner screen is loaded.
                GarriVikUtils.setRegistrationVerificationUiNavigation("spots_list");
                if (getActivity() != null) {
                    FragmentUtils.getInstance().loadFragment(getActivity(), SpotScanningFragment.class, null, true);
                }
                break;

            default:
                break;
        }
    }

    @Subscribe
    public void onFetchChannelError(OnSpotListError error) {
        // Clears isRefreshing as the success path does, so both outcomes end the refresh state and
        // hide both progress bars.
        isRefreshing = false;
        fetchChannelProgressHide();
        // The toast is posted to the UI thread and skipped when getActivity() is null.
        runOnUIThread(() -> {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Receive custom callback message from BUS with spot
     * information after server api called
     *
     * @param event - otto argument
     */
    @Subscribe
    public void onFetchChannelInfo(SpotListReceivedEvent event) {
        // An event without a list is only logged: isRefreshing stays set and the progress bars are
        // not hidden.
        if (event != null && event.getSpotsInfo() != null) {
            isRefreshing = false;
            List<Spot> spotsInfo = event.getSpotsInfo();
            // The old list object is emptied before the field is pointed at the event's list; the
            // adapter receives the new list through setmItems inside the runnable.
            mSpotList.clear();
            mSpotList = spotsInfo;
            runOnUIThread(() -> {
                // Example: 4 spots show the list, the fading header text and the bottom join
                // button on the tertiary background, while 0 spots show the no-spot layout on
                // white, hide the bottom button and log a size of 0.
                if (!ObjectHelper.isEmpty(mSpotList)) {
                    userInfoText.setAlpha(0f);
                    userInfoText.setVisibility(View.VISIBLE);
                    fadeInAndOut(userInfoText);
                    spotListText.setVisibility(View.VISIBLE);
                    mAdapter.setAnimate(true);
                    mAdapter.setmItems(mSpotList);
                    createSpot.setVisibility(View.INVISIBLE);
                    appSetting.setVisibility(View.VISIBLE);
                    viewNoSpot.setVisibility(View.GONE);

                    if (getContext() != null) {
                        ColoriseUtil.coloriseBackgroundView(spotLayout, ContextCompat
                                .getColor(getContext(), R.color.th_tertiary_light));
                    }
                    joinSpotBottomButton.setVisibility(View.VISIBLE);
                } else {
                    joinSpotBottomButton.setVisibility(View.GONE);
                    spotListText.setVisibility(View.GONE);
                    if (getContext() != null) {
                        ColoriseUtil.coloriseBackgroundView(spotLayout, ContextCompat
                                .getColor(getContext(), R.color.white));
                    }
                    viewNoSpot.setVisibility(View.VISIBLE);
                    mAdapter.setmItems(mSpotList);
                    createSpot.setVisibility(View.INVISIBLE);
                    appSetting.setVisibility(View.VISIBLE);
                    SCLogsManager.getSCLogger().logInfo("Size of spotlist on fetching " + ObjectHelper.getSize(mSpotList));
                }
                // Called inside the runnable, it posts one more UI task that hides both bars after
                // the layout has been switched.
                fetchChannelProgressHide();
            });
        } else {
            SCLogsManager.getSCLogger().logInfo("Channellist is null");
        }
    }

    protected void refreshListing() {
        Logger.e(TAG, "refreshListing");
        // Hidden at once on the calling thread, before the background work starts.
        bar.setVisibility(View.GONE);
        runOnBackgroundThread(() -> {
            // Pending GET requests for the current spot are cleared and that channel is left
            // before any new fetch, all off the calling thread.
            OfflineRequestUtil.getInstance().clearAllGetRequests(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            leaveCurrentChannel();
            // Example: coming from the splash screen, nothing is fetched. With content sharing and
            // 2 spots held, the return ends only this runnable. Otherwise fetchChannelList(false)
            // runs.
            if (!mIsFromSplashScreen) {
                if (isFromContentSharing && mSpotList != null && !mSpotList.isEmpty()) {
                    return;
                }
                fetchChannelList(false);
            }
        });
        // These run straight after the background task is scheduled, without waiting for it to
        // finish.
        recyclerView.setClickable(true);
        setupActionBar();
        Logger.e(TAG, "refreshListing");
    }
}
